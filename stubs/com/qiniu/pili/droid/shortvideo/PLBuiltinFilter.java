/* Stand-in for PLBuiltinFilter of Qiniu's short-video SDK (not served). The stand-in ships no filters of its own, so lists of them are empty. */
package com.qiniu.pili.droid.shortvideo;

public class PLBuiltinFilter {
}
