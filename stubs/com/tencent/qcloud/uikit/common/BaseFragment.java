/* Stand-in for the early Tencent TUIKit module (never published): base of the kit's fragments. */
package com.tencent.qcloud.uikit.common;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
