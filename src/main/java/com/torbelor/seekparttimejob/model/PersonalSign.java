/*
 * Serializable pair of an int kind and a string desc, compared by value so it can serve as a set
 * member or map key.
 */
package com.torbelor.seekparttimejob.model;

import java.io.Serializable;

public class PersonalSign implements Serializable {
	private static final long serialVersionUID = 1L;
	private int kind = 0;
	private String desc = "";

	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if (o != null && o instanceof PersonalSign) {
			PersonalSign sign = (PersonalSign) o;
			if (sign.desc.equals(desc) && sign.kind == kind) {
				isEqual = true;
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// Combines both fields that equals compares, e.g. kind 1 with desc "a" gives 31 + 97 =
		// 128.
		return 31 * kind + desc.hashCode();
	}

	public String getDesc() {
		return desc;
	}

	public int getKind() {
		return kind;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}
}
