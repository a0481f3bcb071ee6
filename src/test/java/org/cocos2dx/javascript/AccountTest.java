/*
 * Checks that Google and Facebook binding, the Facebook account switch and the Facebook share end
 * in the expected script calls or started intent. answer() feeds a result back to the screen that
 * the previous call started, so AppActivity.onActivityResult runs as it would on a device.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;

import org.cocos2dx.javascript.service.SDKClass;
import org.junit.Test;

public class AccountTest extends StartedActivity {

    // The screen started for result answers with the id under key, or is cancelled.
    private void answer(String key, String id) {
        // This takes the intent started by the SDKClass call just before, so each answer must
        // follow exactly one start.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A null id means RESULT_CANCELED, though the extra is still attached.
        shadowOf(activity).receiveResult(started, id == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().putExtra(key, id));
    }

    @Test
    public void googleBindingAnswersTheAccountId() {
        SDKClass.bindAccount();
        answer("id", "g-42");
        SDKClass.bindAccount();
        answer("id", null);
        // A cancelled Google sign-in is expected to give the empty id.
        assertEquals(asList(js("bindAccountCb('g-42')"), js("bindAccountCb('')")), script);
    }

    @Test
    public void facebookBindingAndSwitch() {
        SDKClass.bindFbAccount();
        answer("user_id", null);
        SDKClass.bindFbAccount();
        answer("user_id", "fb-1");
        SDKClass.switchFbAccount();
        // The switch logs out first, and the new login's id is expected to reach the same
        // callback.
        answer("user_id", "fb-2");
        assertEquals(asList(js("bindFbAccountCb('')"), js("bindFbAccountCb('fb-1')"), js("bindFbAccountCb('fb-2')")), script);
    }

    @Test
    public void facebookShareStartsTheShare() throws Exception {
        // Found by reflection with setAccessible so it works at any access level; invoking with a
        // null receiver requires it to be static.
        Method share = SDKClass.class.getDeclaredMethod("showFaceBookShare", String.class, String.class);
        share.setAccessible(true);
        share.invoke(null, "Come play", "Earth");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The arguments are message then title, so the title is expected as the subject and the
        // message as the text.
        assertEquals(asList(Intent.ACTION_SEND, "com.facebook.katana", "Earth", "Come play"), asList(intent.getAction(),
                intent.getPackage(), intent.getStringExtra(Intent.EXTRA_SUBJECT), intent.getStringExtra(Intent.EXTRA_TEXT)));
    }
}
