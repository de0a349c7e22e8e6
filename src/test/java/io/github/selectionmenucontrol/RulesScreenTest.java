/*
 * Does the rules list's jobs as a user would, in MainActivity, through clicks, long clicks,
 * accessibility actions and dispatched touch events. Native graphics mode lays views out with real
 * positions, and the tall default screen fits every row unless a test narrows it. open() builds
 * the activity and hands it to AppStartTest.answerScope with the label Dictionary before returning
 * it. Results are checked both in the stored rules string and by relaunching and reading the
 * rendered order, with helpers that poll in idle() rounds for up to 100 tries.
 */
package io.github.selectionmenucontrol;

import static io.github.selectionmenucontrol.AppStartTest.dump;
import static io.github.selectionmenucontrol.AppStartTest.install;
import static io.github.selectionmenucontrol.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.NoticeType;
import unnamed.Notices;
import unnamed.Prefs;
import unnamed.RootShell;

/** The rules screen's jobs, done as a user does them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStartTest.SystemHook.class, qualifiers = "w360dp-h1400dp")
public class RulesScreenTest {
    /**
     * Set by open() and replaced on each relaunch.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void installApps() {
        // Dictionary is installed after the entries, and the tests expect Translate above it on
        // first open.
        AppStartTest.installEntries();
        install("com.example.dictionary", "Dictionary", 1);
    }

    @After
    public void close() { RootShell.defaultShell = new String[] {"su"}; }

    MainActivity open() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return AppStartTest.answerScope(activity, "Dictionary");
    }

    MainActivity relaunch() throws InterruptedException {
        // Destroying before reopening means anything the new activity shows must come from
        // storage.
        controller.pause().stop().destroy();
        return open();
    }

    /**
     * One round is 5 turns of 20 ms, so 100 ms of looper time.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    static TextView find(View v, String text) {
        // String.valueOf keeps a null text from failing; it reads as "null" and matches nothing
        // asked for.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        // Returns the first EditText found depth-first under v.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    String screen() {
        return dump(activity.getWindow().getDecorView(), "", new StringBuilder());
    }

    ViewGroup row(String label) {
        // The label's TextView sits two levels below the row view that takes clicks; the row's
        // parent is the card, and the card's parent is the list (see dragBy).
        return (ViewGroup) find(activity.getWindow().getDecorView(), label).getParent().getParent();
    }

    View inDialog(String text) {
        // Searches only the most recent dialog, and returns null when the text isn't in it.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static String rules() {
        // The empty string when nothing has been saved yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("selection_menu_control_rules", 0).getString("rules", "");
    }

    static void waitRules(String text) throws InterruptedException {
        // Up to 100 rounds, so 10 s of looper time, before the final assertion.
        for (int i = 0; i < 100 && !rules().contains(text); i++) idle();
        assertTrue(rules().contains(text));
    }

    void waitOrder(String first, String second) throws InterruptedException {
        for (int i = 0; i < 100 && !before(first, second); i++) idle();
        assertTrue(screen(), before(first, second));
    }

    boolean before(String first, String second) {
        String shown = screen();
        // The first text must be present; if the second is missing its indexOf is -1 and the
        // result is false.
        return shown.contains(first) && shown.indexOf(first) < shown.indexOf(second);
    }

    void menu(View row, String label) {
        // Row menu entries are custom accessibility actions, found by their label; a miss fails
        // with the labels that were offered.
        AccessibilityNodeInfo info = row.createAccessibilityNodeInfo();
        for (AccessibilityNodeInfo.AccessibilityAction action : info.getActionList()) {
            if (label.equals(String.valueOf(action.getLabel()))) { row.performAccessibilityAction(action.getId(), null); return; }
        }
        fail("no " + label + " in " + info.getActionList());
    }

    static void touch(View list, int action, float x, float y, long down, long at) throws InterruptedException {
        // Coordinates are those of the view the event goes to, and a looper round after each event
        // lets the drag react.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        list.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    View dragBy(String label, String to) throws InterruptedException {
        // The card is the row's parent and the list is the card's parent; the drag starts at x 40
        // in list coordinates, the spot the scroll test presses as the handle.
        View card = (View) row(label).getParent(), other = (View) row(to).getParent();
        View list = (View) card.getParent();
        // Aims 80% down the other card so the dragged card passes its middle: with the card at 0
        // and 100 tall, y is 50, and with the other at 100 and 100 tall, the target is 180.
        float x = 40, y = card.getTop() + card.getHeight() / 2f, target = other.getTop() + other.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, x, y, t, t);
        // Ten moves of a tenth each, 20 ms apart: 63, 76 and so on up to 180; the finger stays
        // down and the caller ends or cancels the drag.
        for (int i = 1; i <= 10; i++) touch(list, MotionEvent.ACTION_MOVE, x, y + (target - y) * i / 10, t, t + 20 * i);
        return list;
    }

    @Test
    public void hidingAnEntrySurvivesARelaunch() throws Exception {
        open();
        row("Translate").performClick();
        // Waits for the hidden marker on the row, then for the package to reach the stored rules
        // before relaunching.
        waitFor(activity, "\u5df2\u9690\u85cf");
        waitRules("com.example.translate");
        relaunch();
        waitFor(activity, "\u5df2\u9690\u85cf\uff0c\u53d6\u6d88\u9690\u85cf\u540e\u53ef\u79fb\u52a8");
        assertTrue(row("Translate").isActivated());
    }

    @Test
    public void infoShowsOnlyWhileASaveRunsAndOpensItsDialog() throws Exception {
        open();
        View decor = activity.getWindow().getDecorView();
        assertNull(find(decor, "\u8bf4\u660e"));
        // Holding the prefs mutex stalls the save, so the info label can be seen and opened while
        // a save is waiting.
        assertTrue(Prefs.INSTANCE.getMutex().tryLock(null));
        row("Translate").performClick();
        idle();
        find(decor, "\u8bf4\u660e").performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && inDialog("\u6b63\u5728\u4fdd\u5b58\u8bbe\u7f6e") != null);
        // Releasing the lock lets the save finish; the info label and its dialog must then go away
        // by themselves.
        Prefs.INSTANCE.getMutex().unlock(null);
        waitRules("com.example.translate");
        for (int i = 0; i < 100 && find(decor, "\u8bf4\u660e") != null; i++) idle();
        assertNull(find(decor, "\u8bf4\u660e"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The remaining button must close the activity.
        assertTrue(find(decor, "\u5173\u95ed").performClick() && activity.isFinishing());
    }

    @Test
    public void moveDownFromTheRowMenuSurvivesARelaunch() throws Exception {
        open();
        assertTrue(before("Translate", "Dictionary"));
        menu(row("Translate"), "\u4e0b\u79fb");
        waitOrder("Dictionary", "Translate");
        relaunch();
        waitOrder("Dictionary", "Translate");
    }

    @Test
    public void dragByTheHandleSurvivesARelaunch() throws Exception {
        open();
        View list = dragBy("Translate", "Dictionary");
        // Lifts at the list's last pixel row; the order is then checked on screen and again after
        // a relaunch.
        touch(list, MotionEvent.ACTION_UP, 40, list.getHeight() - 1, 0, SystemClock.uptimeMillis());
        waitOrder("Dictionary", "Translate");
        relaunch();
        waitOrder("Dictionary", "Translate");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theScreenScrollsUnderTheListAndUnderADragHeldAtTheBottomEdge() throws Exception {
        open();
        // The list is measured inside a ScrollView, found by walking up the parents from the list.
        View card = (View) row("Translate").getParent(), list = (View) card.getParent(), decor = activity.getWindow().getDecorView();
        View scroll = list;
        while (!(scroll instanceof ScrollView)) scroll = (View) scroll.getParent();
        int[] box = new int[2], at = new int[2];
        scroll.getLocationInWindow(box);
        for (int pass = 0; pass < 2; pass++) {
            card.getLocationInWindow(at);
            // Scrolls so the bottom of the Translate card lines up with the bottom of the scroll
            // view, which is where both passes press.
            scroll.scrollBy(0, at[1] + card.getHeight() - box[1] - scroll.getHeight());
            idle();
            int scrolled = scroll.getScrollY();
            card.getLocationInWindow(at);
            list.getLocationInWindow(box);
            // First a swipe up away from the handles, then a press on Translate's handle held near the bottom.
            float x = pass == 0 ? 200 : box[0] + 40, y = at[1] + card.getHeight() / 2f, dy = pass == 0 ? -10 : 4;
            long t = SystemClock.uptimeMillis();
            touch(decor, MotionEvent.ACTION_DOWN, x, y, t, t);
            for (int i = 1; i <= 5; i++) touch(decor, MotionEvent.ACTION_MOVE, x, y + dy * i, t, t + 20 * i);
            // Pass 1 adds 5 rounds (500 ms) so a held drag at the edge has time to scroll on its
            // own; pass 0 adds none.
            for (int i = 0; i < 5 * pass; i++) idle();
            assertTrue(scroll.getScrollY() > scrolled);
            touch(decor, MotionEvent.ACTION_UP, x, y + dy * 5, t, SystemClock.uptimeMillis());
            for (int i = 0; i < 10; i++) idle();
            // box is reset to the scroll view's position for the next pass, after holding the
            // list's position for the x of this pass.
            scroll.getLocationInWindow(box);
        }
        // After the held drag near the bottom, Translate must end below Dictionary.
        waitOrder("Dictionary", "Translate");
    }

    @Test
    public void backDuringADragCancelsIt() throws Exception {
        open();
        String stored = rules();
        View list = dragBy("Translate", "Dictionary");
        // Back during a drag must cancel it and not close the activity; the later lift must leave
        // the order and the stored rules unchanged.
        activity.onBackPressed();
        idle();
        touch(list, MotionEvent.ACTION_UP, 40, list.getHeight() - 1, 0, SystemClock.uptimeMillis());
        assertFalse(activity.isFinishing());
        assertTrue(screen(), before("Translate", "Dictionary"));
        assertEquals(stored, rules());
    }

    @Test
    public void anUnreadableSaveRecordShowsItsNotice() throws Exception {
        Notices.hide(NoticeType.JOURNAL_FAILED);
        // A pending id that isn't a number and a pending target that can't be parsed make a save
        // record that can't be read; on open the matching notice must show.
        RuntimeEnvironment.getApplication().getSharedPreferences("selection_menu_control_rules", 0).edit()
                .putString("pending_id", "not a number").putString("pending_target", "{").commit();
        open();
        waitFor(activity, "\u89c4\u5219\u4fdd\u5b58\u8bb0\u5f55\u8bfb\u5199\u5931\u8d25");
    }

    @Test
    public void renameShowsTheNameAndAnOverLongNameSavesNothing() throws Exception {
        open();
        // A long click opens the rename dialog, whose Save button leads to the dialog's EditText.
        row("Translate").performLongClick();
        idle();
        edit(inDialog("\u4fdd\u5b58").getRootView()).setText("Quick Translate");
        idle();
        inDialog("\u4fdd\u5b58").performClick();
        waitFor(activity, "Quick Translate");
        waitRules("Quick Translate");
        idle();
        String stored = rules();
        row("Translate").performLongClick();
        idle();
        // 300 'x' characters, built by turning each NUL of a 300-char array into 'x'; this save
        // must be refused with a toast and leave the stored rules unchanged.
        edit(inDialog("\u4fdd\u5b58").getRootView()).setText(new String(new char[300]).replace('\0', 'x'));
        idle();
        inDialog("\u4fdd\u5b58").performClick();
        idle();
        assertEquals("\u8bbe\u7f6e\u8fc7\u591a\u6216\u5185\u5bb9\u8fc7\u957f\uff0c\u672c\u6b21\u66f4\u6539\u672a\u4fdd\u5b58", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(stored, rules());
    }

    @Test
    public void restoreDefaultOrderAsksFirst() throws Exception {
        open();
        menu(row("Translate"), "\u4e0b\u79fb");
        waitOrder("Dictionary", "Translate");
        find(activity.getWindow().getDecorView(), "\u6062\u590d\u9ed8\u8ba4\u6392\u5e8f").performClick();
        idle();
        // The confirmation must be up, and the order unchanged, until the confirm button is
        // pressed.
        inDialog("\u6062\u590d\u9ed8\u8ba4\u6392\u5e8f\uff1f");
        assertTrue(before("Dictionary", "Translate"));
        inDialog("\u786e\u5b9a").performClick();
        waitOrder("Translate", "Dictionary");
    }

    @Test
    public void restoreAllVisibleAsksFirst() throws Exception {
        open();
        row("Translate").performClick();
        waitFor(activity, "\u5df2\u9690\u85cf");
        find(activity.getWindow().getDecorView(), "\u6062\u590d\u5168\u90e8\u663e\u793a").performClick();
        idle();
        inDialog("\u6062\u590d\u5168\u90e8\u663e\u793a\uff1f");
        assertTrue(screen().contains("\u5df2\u9690\u85cf"));
        inDialog("\u786e\u5b9a").performClick();
        // After confirming, every hidden marker must go and the Translate row must no longer be
        // activated.
        for (int i = 0; i < 100 && screen().contains("\u5df2\u9690\u85cf"); i++) idle();
        assertFalse(screen(), screen().contains("\u5df2\u9690\u85cf"));
        assertFalse(row("Translate").isActivated());
    }
}
