// Stand-in for the MoPub ad SDK's consent listener (see com.mopub.common.MoPub); nothing here reports a change.
package com.mopub.common.privacy;

public interface ConsentStatusChangeListener {
}
