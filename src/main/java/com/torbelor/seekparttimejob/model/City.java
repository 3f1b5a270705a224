/*
 * Entity that the afinal ORM maps to the table sxit_city. The int id is the key column named id
 * through @Id, and name and both pinyin fields carry no annotations.
 */
package com.torbelor.seekparttimejob.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "sxit_city")
public class City
{
	/**
	 * The key column name is fixed to id; changing it changes the column this entity maps to.
	 */
	@Id(column = "id")
	private int id;
	private String name;
	private String cityPinYin;
	private String cityPinYinInitial;
	
	public int getId()
	{
		return id;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getCityPinYin()
	{
		return cityPinYin;
	}
	
	public String getCityPinYinInitial()
	{
		return cityPinYinInitial;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setCityPinYin(String cityPinYin)
	{
		this.cityPinYin = cityPinYin;
	}
	
	public void setCityPinYinInitial(String cityPinYinInitial)
	{
		this.cityPinYinInitial = cityPinYinInitial;
	}
	
}
