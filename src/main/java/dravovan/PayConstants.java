/*
 * Static payment channel tables and defaults. channelNames and channelPrefs each have 12 entries
 * that line up by index; for example, index 5 pairs YDMM with thran_pay_ydmm. An entry added or
 * removed in one array must go at the same position in the other.
 */
package dravovan;

public class PayConstants {
	public static final String channelNames[] = { "ALIPAY",
			"YDBASE_SDK", "ICBC", "PAYYALM_BANK", "PAYYALM_CREDIT", 
			"YDMM", "DALLANEX", "SENDSMS", "YDMM_R", 
			"OPPO", "UNIPAY", "LTMINI"};
	public static final String channelPrefs[] = { "thran_pay_alipay",
			"thran_pay_ydbase", "thran_pay_icbc", 
			"thran_pay_payyalm_bank", "thran_pay_payyalm_credit", 
			"thran_pay_ydmm", "thran_pay_dallanex", "thran_pay_sendsms", 
			"thran_pay_ydmmr", "thran_pay_oppo", "thran_pay_unipay", 
			"thran_pay_ltmini"};
	public static String defaultChannel = "alipay";
	public static boolean enabled = true;
}
