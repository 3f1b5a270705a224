/*
 * Adapts a list of part-time jobs to list rows, inflating one row layout and filling its text
 * fields from each job. The adapter keeps the list reference it was given, so the owning screen
 * changes that same list and calls notifyDataSetChanged to redraw rows. A null list counts as
 * empty.
 */
package com.torbelor.seekparttimejob.qrcode.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.List;

public class JobAdapter extends BaseAdapter
{
    private Activity context;

    private LayoutInflater inflater;

    private List<PartTimeJob> jobs;

    public JobAdapter(Activity context, List<PartTimeJob> jobs)
    {
        this.context = context;
        this.jobs = jobs;
        this.inflater = LayoutInflater.from(this.context);
    }

    public PartTimeJob getJobAt(int index)
    {
        // A null list returns null instead of throwing, but an out-of-range index still throws
        // from List.get.
        return this.jobs == null ? null : this.jobs.get(index);
    }

    @Override
    public int getCount()
    {
        return this.jobs == null ? 0 : this.jobs.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.getJobAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        JobViewHolder holder = null;
        // A new row is inflated and its TextViews are looked up once, then cached as the view's
        // tag so recycled rows skip findViewById.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.ap_sign_record_job, null);
            holder = new JobViewHolder(this);
            holder.titleTv = (TextView)convertView.findViewById(R.id.ap_job_advertisetitle_tv);
            holder.countyTv = (TextView)convertView.findViewById(R.id.ap_job_county_tv);
            holder.descTv = (TextView)convertView.findViewById(R.id.ap_job_job_desc_tv);
            holder.salaryTv = (TextView)convertView.findViewById(R.id.ap_job_salary_tv);
            holder.salaryUnitTv = (TextView)convertView.findViewById(R.id.ap_job_salary_unit_tv);
            holder.publishTimeTv = (TextView)convertView.findViewById(R.id.ap_job_publish_time_tv);
            holder.marketingTv = (TextView)convertView.findViewById(R.id.ap_job_is_marketing_tv);

            convertView.setTag(holder);

        }
        else
        {
            holder = (JobViewHolder)convertView.getTag();
        }
        // Reads the list directly, unlike getItem, so this assumes a non-null list, which holds
        // whenever getCount is above zero.
        PartTimeJob job = this.jobs.get(position);

        holder.titleTv.setText(job.getAdvertisetitle());

        String county = job.getCounty();
        // An empty or null county is shown as the all-areas string.
        county = TextUtils.isEmpty(county) ? this.context.getString(R.string.all_area) : county;
        holder.countyTv.setText(county);
        holder.descTv.setText(job.getExpiretime() + "-" + job.getSumarisetime());
        holder.publishTimeTv.setText(Tools.converMillisecondToTimeFromCurrentTime(job.getCreateTime(), 2, "MM-dd"));

        // Both branches set visibility because a recycled row would otherwise keep the previous
        // job's marketing badge.
        if (job.getIsMarketing() == 1)
        {
            holder.marketingTv.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.marketingTv.setVisibility(View.GONE);
        }

        String salary = job.getSalary();
        // A salary of exactly "0" hides the amount with INVISIBLE, which keeps the view's space in
        // the row layout rather than collapsing it.
        if ("0".equals(salary))
        {
            holder.salaryTv.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.salaryTv.setVisibility(View.VISIBLE);
            holder.salaryTv.setText(salary);
        }
        holder.salaryUnitTv.setText(job.getTimeCount());

        return convertView;
    }
}
