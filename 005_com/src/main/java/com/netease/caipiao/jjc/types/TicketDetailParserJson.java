/*
 * Top-level envelope that wraps a TicketDetailJson payload together with an integer result code
 * and a text description; nothing here inspects the code.
 */
package com.netease.caipiao.jjc.types;

public class TicketDetailParserJson {

	private TicketDetailJson data;
	private int result;
	private String resultDesc;

	public TicketDetailJson getData() {
		return data;
	}

	public void setData(TicketDetailJson data) {
		this.data = data;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

}
