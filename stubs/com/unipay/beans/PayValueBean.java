/* Stand-in for the carrier unified pay SDK's pay-code bean (com.unipay.beans.PayValueBean): the members UnipayThird calls. */
package com.unipay.beans;

public class PayValueBean {
	private final String vacCode, customCode;

	public PayValueBean(String vacCode, String customCode) {
		this.vacCode = vacCode;
		this.customCode = customCode;
	}

	public String getVacCode() {
		return vacCode;
	}

	public String getCustomCode() {
		return customCode;
	}
}
