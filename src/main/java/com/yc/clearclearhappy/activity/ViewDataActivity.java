/*
 * Lists the revenue reports stored for this user. onCreate sends a GET to the data address with
 * the stored user id as appId, and RequestMode hands back a DateBean array parsed from the JSON
 * body, on the main thread. Each report becomes one text row in the ListView. A failed request
 * shows its message in a long toast instead.
 */
package com.yc.clearclearhappy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.yc.clearclearhappy.R;
import com.yc.clearclearhappy.bean.DateBean;
import com.yc.clearclearhappy.model.PreferencesUtil;
import com.yc.clearclearhappy.model.URLUtil;
import com.yc.clearclearhappy.net.OkHttpException;
import com.yc.clearclearhappy.net.RequestMode;
import com.yc.clearclearhappy.net.RequestParams;
import com.yc.clearclearhappy.net.ResponseCallback;

import java.util.ArrayList;

public class ViewDataActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_data);
        final ListView listView = findViewById(R.id.lv_data);
        RequestParams requestParams = new RequestParams();
        // With no user id stored, appId goes out as "".
        requestParams.put("appId", PreferencesUtil.getString(this, PreferencesUtil.USER_ID));
        // The callbacks run on the main thread, which is why they can set the adapter or show a
        // toast directly.
        RequestMode.getRequest(URLUtil.URL_SHU_JU, requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                ArrayList<String> lines = new ArrayList<>();
                // The cast holds because DateBean[].class is the class passed last to getRequest.
                for (DateBean dateBean : (DateBean[]) responseObj) {
                    // For example, time t, ecpm "12.57" and appName "8" give "t  eCPM 12.57  8",
                    // with two spaces around each part.
                    lines.add(dateBean.getTime() + "  eCPM " + dateBean.getEcpm() + "  " + dateBean.getAppName());
                }
                listView.setAdapter(new ArrayAdapter<>(ViewDataActivity.this, android.R.layout.simple_list_item_1, lines));
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                Toast.makeText(ViewDataActivity.this, failuer.getMessage(), Toast.LENGTH_LONG).show();
            }
        }, DateBean[].class);
    }
}
