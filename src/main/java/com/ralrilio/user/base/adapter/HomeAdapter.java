/*
 * Array adapter that shows each HomeListBean's dynamic info as a row title and, on a tap, opens
 * WebViewActivity on a project-detail page. The page address joins the page base URL from
 * DataModule with the login user, the branch role values and the row's project fields as query
 * parameters, each string value encoded. Row views are inflated from the given layout id and
 * reused through a NormalHolder kept in their tag.
 */
package com.ralrilio.user.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.ralrilio.user.base.bean.HomeListBean;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.module.web.WebViewActivity;

import java.util.List;

public class HomeAdapter extends ArrayAdapter<HomeListBean> {

    /**
     * Layout inflated for each new row; the same id is handed to ArrayAdapter.
     */
    private int resourceId;
    /**
     * Same list the superclass was given, so it is read directly by position.
     */
    private List<HomeListBean> mDatas;
    private Context mContext;

    public HomeAdapter( Context context, int textViewResourceId, List<HomeListBean> objects) {
        super( context, textViewResourceId, objects);
        mContext = context;
        mDatas = objects;
        resourceId = textViewResourceId;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomeListBean data = mDatas.get(position);
        NormalHolder mHolder;
        String title = data.getDynamicInfo();
        // Only a fresh row is inflated and given a holder; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            mHolder = new NormalHolder();
            mHolder.tv_title = convertView.findViewById(R.id.tv_title);
            convertView.setTag(mHolder);
        } else {
            mHolder = (NormalHolder) convertView.getTag();
        }
        mHolder.tv_title.setText(title);

        // The listener is set anew on each bind and captures this row's data, so a recycled view
        // opens the item it now shows. User and branch values are read from DataModule at tap
        // time, not at bind time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fixed path is appended to whatever base getPageUrl returns, with no
                // separator check.
                String url= DataModule.getInstance().getPageUrl()+"/hanxun-shuniu/hxpage/h5/hanXunApp/project/project_detail.html";
                String userName = DataModule.getInstance().getLoginUserInfo().getUserName();

                // The two role ints are appended as decimal text and need no encoding.
                int role = DataModule.getInstance().getBranch().getRole();
                int roleChild = DataModule.getInstance().getBranch().getRoleChild();
                String unitId = DataModule.getInstance().getLoginUserInfo().getUnitId();
                String branchOfficeId = DataModule.getInstance().getBranch().getBranchOfficeId();

                // userName, unitId and branchOfficeId skip StrTrim. Uri.encode keeps a null as null,
                // so by Java concatenation a null among them is appended as the text null. Each
                // value is encoded, so one holding &, #, spaces or Chinese stays one whole value.
                String nServerDispose =  StringUtil.StrTrim(data.getProjectServerDispose());
                String projectId =  StringUtil.StrTrim(data.getSprojectId());
                String nApprovalPayNo = StringUtil.StrTrim(data.getNpayNo());
                String napprovalState =  StringUtil.StrTrim(data.getNapprovalState());
                String gchengRoles =  StringUtil.StrTrim( data.getGchengRoles() );
                String projectName =  StringUtil.StrTrim( data.getgChengName() );
                String payNoTime = StringUtil.StrTrim( data.getPayNoTime() );
                String token = StringUtil.StrTrim( DataModule.getInstance().getLoginUserInfo().getToken() );
                Intent intent=new Intent( mContext, WebViewActivity.class );
                Bundle b=new Bundle();
                b.putString("content",url+
                        "?userName="+Uri.encode(userName)+
                        "&role="+role+
                        "&roleChild="+roleChild+
                        "&unitId="+Uri.encode(unitId)+
                        "&branchOfficeId="+Uri.encode(branchOfficeId)+
                        "&nServerDispose="+Uri.encode(nServerDispose)+
                        "&projectId="+Uri.encode(projectId)+
                        "&nApprovalPayNo="+Uri.encode(nApprovalPayNo)+
                        "&napprovalState="+Uri.encode(napprovalState)+
                        "&gchengRoles="+Uri.encode(gchengRoles)+
                        "&projectName="+Uri.encode(projectName)+
                        "&payNoTime="+Uri.encode(payNoTime)+
                        "&token="+Uri.encode(token) );
                // The address travels under the key content inside a Bundle stored as the extra
                // data.
                intent.putExtra("data",b);
                mContext.startActivity(intent);

            }
        });
        return convertView;
    }

    public class NormalHolder {
        public TextView tv_title;
    }
}
