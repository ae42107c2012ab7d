/* Stand-in for the zfy SocialSdk login/share library (JitPack only): base for request adapters; subclasses do the HTTP. */
package com.zfy.social.core.adapter.impl;

import com.zfy.social.core.adapter.IRequestAdapter;

public abstract class DefaultRequestAdapter implements IRequestAdapter {
}
