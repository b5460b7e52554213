/*
 * Plain holder for a string tip and three ints tcp, tsp and trp. It has the same fields as
 * TSinfoSchema but no JSON parsing and no Serializable marker.
 */
package com.tg.cxzk.alarmsystem.model;

public class TS {
	private String tip;
	private int tcp;
	private int tsp;
	private int trp;

	public int getTcp() {
		return tcp;
	}

	public String getTip() {
		return tip;
	}

	public int getTrp() {
		return trp;
	}

	public int getTsp() {
		return tsp;
	}

	public void setTcp(int tcp) {
		this.tcp = tcp;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setTrp(int trp) {
		this.trp = trp;
	}

	public void setTsp(int tsp) {
		this.tsp = tsp;
	}
}
