/*
 * Splits the raw result on "};" and keeps the braced values of resultStatus and result; a field
 * that is absent leaves its getter null.
 */
package com.soldevia.BWEMobile.sdk.ucsdk;

/**
 * Reads Alipay's result string, of the form resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		for (String field : rawResult.split("};")) {
			// Only the last field still ends in "}", so "result={paid}" gives "paid" once that
			// brace is stripped.
			String value = field.substring(field.indexOf("={") + 2).replaceAll("}$", "");
			if (field.startsWith("resultStatus={")) {
				resultStatus = value;
			} else if (field.startsWith("result={")) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
