/*
 * Maps a phone model name to a fixed audio parameter string, or returns a caller-set override
 * instead. getProfile first checks the static enabled flag. When the flag is false it returns the
 * static profile unchanged; otherwise it compares the given model against a built-in list of
 * names, using case-insensitive full-string equality, and returns the string paired with the first
 * match. Both fields are public and static, so any code can switch the lookup off or change the
 * override, and the change applies to every later call in the process.
 */
package com.icbc.mpay.driver;

/**
 * Holds only static state and a static method, so no instance is needed. Both enabled and profile
 * are read anew on each getProfile call, so an assignment takes effect on the next lookup.
 */
public class DeviceProfile {

	/**
	 * Chooses between the table and the override. When true, the starting value, the model table
	 * is used. When false, getProfile returns profile for any model, even null, because model is
	 * then never read.
	 */
	public static boolean enabled = true;
	/**
	 * The override is returned as-is only while enabled is false, and is never read otherwise. For
	 * example, setting it to "0 1 3 7000" and enabled to false makes every lookup return that
	 * string. It starts as the same empty string a missed lookup returns, so a disabled lookup
	 * looks like a miss until code assigns a value.
	 */
	public static String profile = "";

	/**
	 * 按手机型号取音频参数; 未启用时返回 profile, 未知型号返回空串
	 * 
	 * @param model
	 *            device model
	 */
	public static String getProfile(String model) {
		// model is not read on this path, so a null model is accepted only while the lookup is
		// disabled. With enabled true, the first equalsIgnoreCase call on a null model throws
		// NullPointerException.
		if (enabled == false) return profile;

		// Chained conditionals test each name in turn, return the paired string on the first match
		// and return the empty string after the last. Case is ignored but the whole name must
		// match: "gt-i9300" gives "1 1 3 7000", while "GT-I9300 " (trailing space) finds nothing.
		// Near names such as GT-I8190N and GT-I8190 are separate entries. Every non-empty result
		// is four space-separated integers, the last being 7000 or 15000. A miss runs every
		// comparison. To add a model, insert a condition before the final empty-string branch;
		// blank lines only group entries.
		return (model.equalsIgnoreCase("GT-I9308")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("GT-I9158")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-I9100G")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-S7572")) ? "0 1 3 15000"
				: (model.equalsIgnoreCase("GT-S5830i")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-I9200")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("GT-I9300")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("GT-I8190N")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-I9295")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("GT-I9105P")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("GT-I8160")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-I8262D")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-N7000")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-N7005")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-I8250")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-N8010")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("GT-P5110")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-P7510")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("GT-P3110")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-I8552")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-N7108")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("GT-N7102")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("GT-N7100")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("GT-S7568")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("GT-I9305")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("GT-I8190")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-I9508")) ? "0 1 3 15000"
				: (model.equalsIgnoreCase("GT-I9500")) ? "0 1 3 15000"
				: (model.equalsIgnoreCase("GT-I9502")) ? "0 1 3 15000"
				: (model.equalsIgnoreCase("GT-I959")) ? "0 1 3 15000"
				: (model.equalsIgnoreCase("GT-S7652i")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-P5100")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-N8000")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("GT-S5838")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("GT-I9505")) ? "0 1 3 15000"
				: (model.equalsIgnoreCase("Galaxy Nexus")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-S7562")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("GT-I9260")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("GT-I8258")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("SGH-T959")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("SGH-I717M")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("SCH-I939")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("SM-G3819D")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("SCH-I869")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("SCH-I699I")) ? "0 0 5 7000"
				: (model.equalsIgnoreCase("SCH-I959")) ? "0 1 3 15000"
				: (model.equalsIgnoreCase("SCH-I699")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("SCH-N719")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("SCH-I739")) ? "0 1 5 7000"
				: (model.equalsIgnoreCase("SM-N9008")) ? "0 0 3 7000"

				: (model.equalsIgnoreCase("2013022")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("MI 3")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("MI 3C")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("MI 3W")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("MI 2S")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("MI 1S")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("MI 2")) ? "0 0 3 7000"

				: (model.equalsIgnoreCase("HUAWEI C8815")) ? "0 0 5 7000"
				: (model.equalsIgnoreCase("HUAWEI U9508")) ? "0 1 5 7000"
				: (model.equalsIgnoreCase("C8650")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("HUAWEI MT1-U06")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI B199")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI P6-T00")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI MT2-C00")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI C8816")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI C8813")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI C8813Q")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI C8950D")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI T8950")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("HUAWEI G520-5000")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI G525-U00")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI U9510E")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("HUAWEI D2-0082")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("HUAWEI G510-0010")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI U8825D")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("HUAWEI Y210-2010")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("HUAWEI C8810")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("HUAWEI C8812")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("HUAWEI C8812E")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("HUAWEI Y300-0000")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("HUAWEI Y 220T")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("HUAWEI C8825D")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI HN3-U01")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI G610-U00")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI U8950D")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HUAWEI T9510E")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("U8818")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("U9500")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("T9510E")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("U9200")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("Nexus 5")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("Nexus 4")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("Nexus S")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("L36h")) ? "0 1 3 7000"

				: (model.equalsIgnoreCase("Philips W832")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("Lenovo P700i")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("H30-U10")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("ZTE V889F")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("ZTE V985")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("ZTE N881F")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("ZTE V955")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("ZTE N909")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("ZTE N880E")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("ZTE U930HD")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("ZTE U930")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("ZTE U790")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("ZTE V988")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("ZTE U970")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("ZTE V987")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("ZTE U956")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("ZTE N5")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("ZTE-U V960")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("ZTE N919")) ? "0 1 3 7000"

				: (model.equalsIgnoreCase("Showapk Os V970")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("Coolpad 7298A")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("Coolpad 5219")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("8730")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("8720")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("8190")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("8150")) ? "0 1 5 7000"
				: (model.equalsIgnoreCase("Coolpad 5951")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("Coolpad 7295C")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("Coolpad 7295A")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("Coolpad 5890")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("Coolpad 5930")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("Lenovo A830")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("Lenovo S890")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("Lenovo A789")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("Lenovo P700")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("Lenovo A800")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("Lenovo A366t")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("Lenovo A798t")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("Lenovo A750")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("Lenovo S720")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("Lenovo S820")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("Lenovo A590")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("Lenovo S920")) ? "1 0 3 7000"
				: (model.equalsIgnoreCase("Lenovo K900")) ? "0 1 10 7000"
				: (model.equalsIgnoreCase("Lenovo K860")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("Lenovo K860i")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("Lenovo P780")) ? "1 0 3 7000"

				: (model.equalsIgnoreCase("HTC 802t")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HTC 802t 16GB")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HTC 802t 32GB")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HTC One S")) ? "0 0 5 7000"
				: (model.equalsIgnoreCase("HTC T328d")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("HTC T328t")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HTC ADR6410LVW")) ? "1 0 5 7000"
				: (model.equalsIgnoreCase("HTC T528w")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HTC T528d")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("HTC T329t")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HTC 606w")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("HTC One X")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("HTC6435LVW")) ? "0 1 3 7000"

				: (model.equalsIgnoreCase("HTC T328w")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("HTC X720d")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("LG-P895")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("VS950 4G")) ? "0 1 5 7000"
				: (model.equalsIgnoreCase("LG-F160L")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("LG-P760")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("LG-P705")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("LG-P880")) ? "0 1 3 7000"

				: (model.equalsIgnoreCase("M040")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("M045")) ? "0 1 5 7000"
				: (model.equalsIgnoreCase("M032")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("M030")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("M031")) ? "0 1 3 7000"

				: (model.equalsIgnoreCase("ME525+")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("XT390")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("XT885")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("XT615")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("XT907")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("XT890")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("XT928")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("DROID RAZR")) ? "1 1 3 7000"
				: (model.equalsIgnoreCase("Motorola MOT-XT681")) ? "0 0 3 7000"

				: (model.equalsIgnoreCase("C6602")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("C6802")) ? "0 0 3 7000"

				: (model.equalsIgnoreCase("LT25c")) ? "0 0 3 7000"
				: (model.equalsIgnoreCase("LT15i")) ? "0 1 3 7000"
				: (model.equalsIgnoreCase("LT26ii")) ? "0 1 3 7000"

				: (model.equalsIgnoreCase("vivo S7")) ? "0 0 3 7000"

				: (model.equalsIgnoreCase("R815T")) ? "1 1 3 7000"

				: (model.equalsIgnoreCase("X909")) ? "0 1 3 7000"

				: (model.equalsIgnoreCase("DOOV_i1314")) ? "0 1 3 7000"

				: (model.equalsIgnoreCase("E3")) ? "1 1 3 7000"
				: "";
	}
}
