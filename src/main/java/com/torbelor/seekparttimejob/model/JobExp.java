/*
 * Resume work-experience entry that the afinal ORM maps to the table mifeng_job_exp. It is also
 * Serializable, so a whole entry can travel in an Intent or Bundle. The local int key id is kept
 * apart from the String idFromNet, so one entry carries two separate identifiers.
 */
package com.torbelor.seekparttimejob.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "mifeng_job_exp")
public class JobExp implements Serializable {
	/**
	 * A fixed value lets serialized entries stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The int key defaults to 0 until set or assigned.
	 */
	@Id(column = "id")
	private int id;
	private String idFromNet;
	private String resumeId;
	private String jobExpTitle;
	private String jobExpContent;
	private String userOpenId;
	/**
	 * Start and end are plain longs that default to 0; nothing here checks that the end comes
	 * after the start.
	 */
	private long jobExpStartDate;
	private long jobExpEndDate;
	
	public int getId()
	{
		return id;
	}
	
	public String getIdFromNet()
	{
		return idFromNet;
	}
	
	public String getResumeId()
	{
		return resumeId;
	}
	
	public String getJobExpTitle()
	{
		return jobExpTitle;
	}
	
	public String getJobExpContent()
	{
		return jobExpContent;
	}
	
	public String getUserOpenId()
	{
		return userOpenId;
	}
	
	public long getJobExpStartDate()
	{
		return jobExpStartDate;
	}
	
	public long getJobExpEndDate()
	{
		return jobExpEndDate;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setIdFromNet(String idFromNet)
	{
		this.idFromNet = idFromNet;
	}
	
	public void setResumeId(String resumeId)
	{
		this.resumeId = resumeId;
	}
	
	public void setJobExpTitle(String jobExpTitle)
	{
		this.jobExpTitle = jobExpTitle;
	}
	
	public void setJobExpContent(String jobExpContent)
	{
		this.jobExpContent = jobExpContent;
	}
	
	public void setUserOpenId(String userOpenId)
	{
		this.userOpenId = userOpenId;
	}
	
	public void setJobExpStartDate(long jobExpStartDate)
	{
		this.jobExpStartDate = jobExpStartDate;
	}
	
	public void setJobExpEndDate(long jobExpEndDate)
	{
		this.jobExpEndDate = jobExpEndDate;
	}
	
}
