// Stand-in for the JPush Android client (cn.jpush.android.api), which no registry serves; only the
// members this app calls.
package cn.jpush.android.api;

import java.util.Set;

/** Answer to setting an alias and tags: code 0 is success. */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
