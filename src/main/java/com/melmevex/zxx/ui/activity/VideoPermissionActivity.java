/*
 * Shows a three-row list for choosing who can see a video and returns the chosen index to the
 * caller. launchForResult stores the current index in the intent, onCreate reads it into
 * mPermissionType, and the adapter marks that row. Tapping the marked row finishes with no result.
 * Tapping any other row moves the mark, sets RESULT_OK with the new index under the same extra
 * key, and finishes, so the caller reads the result with getPermissionType.
 */
package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.utils.FR;

public class VideoPermissionActivity extends BaseActivity {
  private static final String KEY_PERMISSION_TYPE = "permission_type";
  /**
   * Parallel to sInfoIdArray: the permission type indexes both arrays, so positions 0, 1 and 2
   * pair each title with its description, and the adapter's fixed count of 3 depends on both
   * arrays having three entries.
   */
  static final int[] sPermissionIdArray = {R.string.publicPermission, R.string.friendCanSee,
      R.string.privatePermission};
  static final int[] sInfoIdArray = {R.string.allCanSee, R.string.followEachCanSee,
      R.string.onlySelfCanSee};

  @BindView(R.id.ivSearch)
  protected ImageView ivSearch;
  @BindView(R.id.tvTitle)
  protected TextView tvTitle;
  @BindView(R.id.srData)
  protected SwipeRefreshLayout srData;
  @BindView(R.id.rvData)
  protected RecyclerView rvData;

  /**
   * Row index chosen on entry; it is used to mark that row and to recognise a tap on it.
   */
  int mPermissionType;
  /**
   * Check-mark view of the currently marked row. It is only set when the row at mPermissionType is
   * bound, so mPermissionType must be 0 to 2 for it to be set before a click reads it.
   */
  ImageView mSelectedView;

  public static void launchForResult(Activity activity, int permissionType, int requestCode) {
    Intent intent = new Intent(activity, VideoPermissionActivity.class);
    intent.putExtra(KEY_PERMISSION_TYPE, permissionType);
    activity.startActivityForResult(intent, requestCode);
  }

  public static int getPermissionType(Intent intent) {
    // Falls back to 0, the first row, when the extra is missing. It works on both the launch
    // intent and the result intent because both use the same key.
    return intent.getIntExtra(KEY_PERMISSION_TYPE, 0);
  }

  private RecyclerView.Adapter<PermissionViewHolder> mAdapter = new RecyclerView.Adapter<PermissionViewHolder>() {
    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = getLayoutInflater().inflate(R.layout.item_video_permission, parent, false);
      return new PermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
      holder.tvPermission.setText(FR.str(sPermissionIdArray[position]));
      holder.tvInfo.setText(FR.str(sInfoIdArray[position]));
      if (position == mPermissionType) {
        mSelectedView = holder.ivSelect;
        mSelectedView.setImageResource(R.mipmap.ic_selected);
        mSelectedView.setTag(0);
      }
      holder.itemView.setOnClickListener(v -> {
        // Tapping the row that is already chosen closes the screen without calling setResult, so
        // the caller receives RESULT_CANCELED and keeps its value.
        if (mPermissionType == position) {
          finish();
        } else {
          // Clears the old mark by drawing transparent over its check image before marking the
          // tapped row; for example, entering with type 0 and tapping row 2 clears row 0 and
          // returns 2.
          mSelectedView.setImageResource(R.color.transparent);

          mSelectedView = holder.ivSelect;
          mSelectedView.setImageResource(R.mipmap.ic_selected);
          mSelectedView.setTag(position);

          Intent intent = new Intent();
          intent.putExtra(KEY_PERMISSION_TYPE, position);
          setResult(RESULT_OK, intent);
          finish();
        }
      });
    }

    @Override
    public int getItemCount() {
      // Fixed at three to match the two id arrays, whose entries are read by position.
      return 3;
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_refresh_list);
    ButterKnife.bind(this);

    mPermissionType = getPermissionType(getIntent());

    tvTitle.setText(FR.str(R.string.whoCanSee));
    ivSearch.setVisibility(View.GONE);
    // Pull-to-refresh is turned off because the list is fixed and never reloaded.
    srData.setEnabled(false);
    rvData.setLayoutManager(new LinearLayoutManager(rvData.getContext()));
    rvData.setAdapter(mAdapter);
  }

  static class PermissionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvPermission)
    protected TextView tvPermission;
    @BindView(R.id.tvInfo)
    protected TextView tvInfo;
    @BindView(R.id.ivSelect)
    protected ImageView ivSelect;

    PermissionViewHolder(@NonNull View itemView) {
      super(itemView);
      // Fills the three row view fields from itemView before the adapter reads them in
      // onBindViewHolder.
      ButterKnife.bind(this, itemView);
    }
  }
}
