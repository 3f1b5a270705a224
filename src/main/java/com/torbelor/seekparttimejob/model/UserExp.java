/*
 * Stores a user's level and experience points as one row of the sxit_user_exp SQLite table through
 * the afinal annotations; the class has no logic of its own beyond getters and setters.
 */
package com.torbelor.seekparttimejob.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "sxit_user_exp")
public class UserExp {
	/**
	 * Marks id as the primary key, mapped to the column named "id".
	 */
	@Id(column = "id")
	private int id;
	private int level;
	private int nextLevelExp;
	private int totalExp;
	private String userOpenId;

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public int getNextLevelExp() {
		return nextLevelExp;
	}

	public int getTotalExp() {
		return totalExp;
	}

	public String getUserOpenId() {
		return userOpenId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNextLevelExp(int nextLevelExp) {
		this.nextLevelExp = nextLevelExp;
	}

	public void setTotalExp(int totalExp) {
		this.totalExp = totalExp;
	}

	public void setUserOpenId(String userOpenId) {
		this.userOpenId = userOpenId;
	}
}
