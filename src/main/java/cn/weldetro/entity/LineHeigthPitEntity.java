/*
 * Parses a line-height string: "12px" gives state "add" and value 12, "1.5" gives state "mult" and
 * value 1.5; empty input leaves state null and value 0.
 */
package cn.weldetro.entity;

import cn.weldetro.animation.StringUtils;

public class LineHeigthPitEntity {
	public String state;
	public float value;
	public static LineHeigthPitEntity getLineHeigth(String heigth){
		LineHeigthPitEntity curHeight = new LineHeigthPitEntity();
		if(StringUtils.isNotEmpty(heigth)){
			if(heigth.indexOf("px")!=-1){
				curHeight.state = "add";
				curHeight.value = Float.parseFloat(heigth.substring(0,heigth.indexOf("px")));
			}else{
				curHeight.state = "mult";
				curHeight.value = Float.parseFloat(heigth);
			}
		}
		return curHeight;
	}
}
