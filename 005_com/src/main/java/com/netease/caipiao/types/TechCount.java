/*
 * Holds one statistics line: a text label with the home and away values, all strings; the fields
 * are public as well as having accessors.
 */
package com.netease.caipiao.types;

public class TechCount{
	public String desString; //文字说明
	public String hostCount; //主场统计
	public String visitCount;  //客场统计
	
	public String getDesString(){
		return desString;
	}
	public String getHostCount(){
		return hostCount;
	}
	public String getVisitCount(){
		return visitCount;
	}
	public void setDesString(String desString){
		this.desString = desString;
	}
	public void setHostCount(String hostCount){
		this.hostCount = hostCount;
	}
	public void setVisitCount(String visitCount){
		this.visitCount = visitCount;
	}
}
