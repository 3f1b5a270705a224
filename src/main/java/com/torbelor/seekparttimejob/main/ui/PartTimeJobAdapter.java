package com.torbelor.seekparttimejob.main.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.ScreenUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.List;

/**
 * 兼职信息适配器（首页兼职列表）
 */
public class PartTimeJobAdapter extends BaseAdapter {
    /** 列表数据 */
    private List<PartTimeJob> jobs;
    /** 显示图片时的上下文 */
    private Activity context;
    private LayoutInflater inflater;

    /**
     * The inflater is taken once from the given activity and reused for every row.
     */
    public PartTimeJobAdapter(Activity context, List<PartTimeJob> jobs) {
        super();
        this.context = context;
        this.jobs = jobs;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 获取对应位置的兼职信息
     */
    public PartTimeJob getJob(int position) {
        // A null list yields null; position is not range-checked here.
        return jobs == null ? null : jobs.get(position);
    }

    @Override
    public int getCount() {
        return jobs == null ? 0 : jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return getJob(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobItemViewHolder holder;
        // Views are inflated and sized only when no recycled row is given. Recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ap_mainpage_job, null);
            holder = new JobItemViewHolder(this);
            // 图片
            holder.picView = (ImageView) convertView.findViewById(R.id.ap_mp_job_pic_iv);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.picView.getLayoutParams();
            // Picture height is two fifths of the screen width, e.g. 1080 px wide gives 432 px.
            lp.height = ScreenUtils.getScreenWidth(context) * 2 / 5;
            holder.picView.setLayoutParams(lp);
            // 标题
            holder.titleView = (TextView) convertView.findViewById(R.id.ap_mp_job_advertisetitle_tv);
            // 地点
            holder.locationView = (TextView) convertView.findViewById(R.id.ap_mp_job_location_tv);
            // 时间
            holder.timeView = (TextView) convertView.findViewById(R.id.ap_mp_job_time_tv);
            // 薪资
            holder.salaryView = (TextView) convertView.findViewById(R.id.ap_mp_job_salary_tv);
            convertView.setTag(holder);
        }
        else {
            holder = (JobItemViewHolder) convertView.getTag();
        }
        // Unlike getJob, this reads the list directly.
        PartTimeJob job = jobs.get(position);
        // 加载图片
        ImageUtils.loadImage(context, job.getPicUrl(), holder.picView, R.drawable.ic_default_main_loading_rectangle_pic);
        // 标题
        holder.titleView.setText(job.getAdvertisetitle());
        // 地点
        if (!job.getCounty().equals("")) {
            holder.locationView.setText(job.getCounty());
        }
        else {
            // Shown when the county is empty.
            holder.locationView.setText("重庆市");
        }

        // 时间
        String time = Tools.getTime(job.getCreateTime(), "yyyy-MM-dd");
        // The creation time is shown as yyyy-MM-dd.
        holder.timeView.setText(time);
        // 薪资
        holder.salaryView.setText(String.valueOf(job.getSalary()) + job.getTimeCount());

        // Salary text is the salary number followed by the time count, with no separator.
        return convertView;
    }

}
