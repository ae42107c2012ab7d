/*
 * Collects a report about a video, comment or user for one chosen reason. The launching intent
 * carries the reason, the report type and the target id, and onCreate maps the type onto videoId,
 * commentId or userid. The user writes a note and picks an image through Matisse. onActivityResult
 * feeds the picked path into makeDatalist, which keeps mDatalist and the grid adapter in step with
 * a trailing empty placeholder slot. onClickMore requires a picked image, uploads it, sends the
 * report with the upload's result and closes on success.
 */
package com.melmevex.zxx.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmevex.zxx.ui.common.picture.Matisse;
import com.melmevex.zxx.ui.common.picture.MimeType;
import com.melmevex.zxx.ui.common.picture.internal.entity.CaptureStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpResult;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.common.picture.imageEngine.impl.Glide4Engine;
import com.melmevex.zxx.ui.report.adapter.ReImgAdapter;
import com.melmevex.zxx.ui.report.bean.ImgBean;
import com.melmevex.zxx.ui.report.bean.Reason;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.util.upload.ImgUploadUtils;
import com.tencent.qcloud.uikit.TUIKit;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {

    /**
     * Request code that ties showPick's picker launch to the matching branch in onActivityResult.
     */
    private static final int IMGE_CODE = 100;
    @BindView(R.id.ed_fb)
    EditText edFb;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.llAuthor)
    View llAuthor;
    private Reason mReason;
    int mType;

    /**
     * Shared with the grid adapter. An ImgBean without a path is the "add" placeholder, and
     * makeDatalist keeps at most one of those, at the end.
     */
    private ArrayList<ImgBean> mDatalist = new ArrayList<>();//图片地址的集合
    private ReImgAdapter adapter = new ReImgAdapter();
    public String videoId;//视频id
    public String commentId;//评论id
    public String userid;//被举报用户ID

    /**
     * type is expected to be one of ReportListActivity's RE_ constants, and id is the target of
     * that type.
     */
    public static Intent makeIntent(Context context, Reason reason, int type, String id) {
        Intent open = new Intent(context, ReportActivity.class);
        open.putExtra("data", reason);
        open.putExtra("type", type);
        open.putExtra("id", id);
        return open;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .titleBar(R.id.ll_container)
                .statusBarDarkFont(true)
                .init();

        mReason = (Reason) getIntent().getSerializableExtra("data");
        mType = getIntent().getIntExtra("type", 0);
        String id = getIntent().getStringExtra("id");

        // Only the field matching the type receives the id, so the other two stay null in the
        // report request. An unknown type keeps the generic title and sets no id.
        int s = R.string.report_list;
        if (mType == ReportListActivity.RE_USER) {
            s = R.string.report_user;
            userid = id;
        } else if (mType == ReportListActivity.RE_COMMENT) {
            s = R.string.report_comment;
            commentId = id;
        } else if (mType == ReportListActivity.RE_VIDEO) {
            s = R.string.report_video;
            videoId = id;
        }

        initNormalActionBar(s, FR.str(R.string.fb_send));
        initView();

        setBarMoreEnable(true);
        // Checked after initView, so the placeholder slot already exists. Without a reason,
        // updateUi and onClickMore would have nothing to read, so the screen closes.
        if (mReason == null) {
            finish();
            return;
        }
        updateUi();
    }

    private void updateUi() {
        tvReason.setText(mReason.getTitle());
    }

    private void initView() {
        edFb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; for example, 15 characters gives "15/200".
                // This listener only reports the count and does not cut the text.
                tvNumber.setText(s.toString().length() + "/" + 200);
            }
        });

        rvContent.setLayoutManager(new GridLayoutManager(this, 4));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_add:
                        // The picker limit is 2 minus the list size. With only the placeholder
                        // present, 2 - 1 = 1, so one image may be chosen.
                        showPick(2 - mDatalist.size()); //选择图片
                        break;
                    case R.id.img_delete:
                        // With a single picked image, a placeholder is appended first so that
                        // deleting the image leaves the add slot: [image] becomes [image, empty],
                        // then [empty].
                        if (mDatalist.size() == 1) {
                            mDatalist.add(new ImgBean());
                        }
                        mDatalist.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

        });
        rvContent.setAdapter(adapter);
        makeDatalist(null);
    }

    // 传入参数为要添加的List集合；
    public void makeDatalist(ArrayList<String> newdata) {
        // Drops the trailing placeholder, appends the new paths, and adds a placeholder back
        // unless exactly one entry results. For example, from [empty], picking one path removes
        // the placeholder; 1 + 0 == 1, so the list ends as [image] with no add slot. An empty pick
        // gives 0 and restores [empty]. Null just appends the initial placeholder.
        if (newdata != null) {
            if (mDatalist.size() > 0) {
                mDatalist.remove(mDatalist.size() - 1);
            }
            if (newdata.size() + mDatalist.size() == 1) {
                for (int i = 0; i < newdata.size(); i++) {
                    mDatalist.add(new ImgBean(newdata.get(i)));
                }
                adapter.setNewData(mDatalist);
            } else {
                for (int i = 0; i < newdata.size(); i++) {
                    mDatalist.add(new ImgBean(newdata.get(i)));
                }
                mDatalist.add(new ImgBean());
                adapter.setNewData(mDatalist);
            }
        } else {
            mDatalist.add(new ImgBean());
            adapter.setNewData(mDatalist);
        }
    }

    @Override
    protected void onClickMore() {
        // A single entry without a path is the placeholder-only state, meaning no image has been
        // picked.
        if (mDatalist.size() == 1 && mDatalist.get(0).filePath == null) {
            ToastUtils.showShort(FR.str(R.string.upload_not_img));
            return;
        }

        // Only the first entry is sent. Because makeDatalist leaves a placeholder only when no
        // image exists, index 0 here is the picked image.
        String filePath = mDatalist.get(0).filePath;

        // Read into a field before the asynchronous chain, so the request uses the text as it was
        // at submit time.
        mFb = edFb.getText().toString();
        showLoading(false);

        // The string emitted by the upload is passed to report together with the reason id, the
        // note, the type and the one target id set in onCreate.
        ImgUploadUtils.getImgObserable(filePath)
                .flatMap(new Function<String, Observable<BaseHttpResult<String>>>() {
                    @Override
                    public Observable<BaseHttpResult<String>> apply(String s) throws Exception {
                        Log.i("report","report===>"+s);
                        return RequestManager.createRequestService(ApiService.class)
                                .report(UserInfoManager.getToken(), mReason.id + "", "" + mFb, s, mType, videoId, commentId, userid);
                    }
                })
                .compose(RxSchedulersHelper.io_main())
                .as(this.bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.showShort(FR.str(R.string.report_success));
                        hideLoading();
                        // Finishing without setResult returns RESULT_CANCELED to the list screen,
                        // which closes itself on any result that is not OK.
                        finish();
                    }

                    @Override
                    public void onFail(String code, String desc) {
                        super.onFail(code, desc);
                        // Loading is also cleared on failure, so the user can submit again.
                        hideLoading();
                    }
                });
    }
    private String mFb;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the image list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMGE_CODE:
                List<String> path = Matisse.obtainPathResult(data);
                // The cast relies on Matisse returning an ArrayList instance.
                makeDatalist((ArrayList<String>) path);//重新排布list列表 并更新适配器；
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_back)
    protected void pressBack() {
        // RESULT_OK tells the list screen to stay open; any other exit closes it.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows images only and allows camera capture through the app's file provider; max comes from
     * the add-slot click.
     */
    private void showPick(int max) {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false) // 选择 mime 的类型
                .countable(false)  //不显示选择序号
                .capture(true)  // 使用相机，和 captureStrategy 一起使用
                .showSingleMediaType(true)
                .maxSelectable(max) // 图片选择的最多数量
                .imageEngine(new Glide4Engine())    // 引擎
                .captureStrategy(
                        new CaptureStrategy(true, TUIKit.getAppContext().getPackageName() + ".uikit.fileprovider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f) // 缩略图的比例
                .originalEnable(true)
                .maxOriginalSize(1) // 支持原片多大
                .forResult(IMGE_CODE);
    }

    private static final int MAXSIZE = 1;//指定选择图片

}
