/*
 * Robolectric tests of two item touch listeners on a RecyclerView and of the a_2, b_2 and c_2
 * utilities. The touch test builds a five-row list of 100 px rows and feeds it synthetic touches
 * through dispatchTouchEvent. It advances the main looper's fake clock to reach a long press. The
 * thread test hands tasks to other threads, and each task puts its running thread into a blocking
 * queue. The test then polls that queue and compares the thread it gets back.
 */
package com.draledor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.util.a.a_2;
import com.google.android.gms.common.util.a.b_2;
import com.google.android.gms.common.util.a.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * Both times are taken from the same clock reading, so the event has no elapsed duration. The
     * x value of 50 only has to land inside the full-width rows; y picks the row.
     */
    private static void touch(RecyclerView list, int action, int y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }

    /** Both touch listeners report a tap and a long press with the item's position. */
    @Test
    public void recyclerTouchListeners() {
        // setup() takes the activity through create, start and resume, so setContentView below
        // attaches the list to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(activity);
                // Every row is 100 px tall, so a touch at y lands on position y / 100. For
                // example, 150 gives 1 and 250 gives 2, which are the positions asserted below.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        activity.setContentView(list);
        // The touches below need the rows to be laid out already. Without that, no child is found
        // under the touch point.
        App.idle();

        // Both listeners write into this one list, so the assertions check the order between them
        // as well as the positions.
        List<String> events = new ArrayList<>();
        list.addOnItemTouchListener(new RecyclerTouchListener(activity, list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                events.add("click " + position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                events.add("long " + position);
            }
        }));
        list.addOnItemTouchListener(new RecyclerItemTouchListener(activity, new RecyclerItemTouchListener.ItemClickCallback() {
            @Override
            public void onItemLongPress(View childView, int position) {
                events.add("item long " + position);
            }

            @Override
            public void onItemClick(View childView, int position) {
                events.add("item click " + position);
            }
        }));

        // A down and an up at the same point with no time between them make a tap, not a long
        // press.
        touch(list, MotionEvent.ACTION_DOWN, 150);
        touch(list, MotionEvent.ACTION_UP, 150);
        App.idle();
        // Each listener reports position 1 for y = 150, and their entries come in the order the
        // listeners were added.
        assertEquals(Arrays.asList("click 1", "item click 1"), events);

        events.clear();
        touch(list, MotionEvent.ACTION_DOWN, 250);
        // This moves the fake clock 100 ms past the long-press timeout while the finger is still
        // down. That makes the pending long-press callbacks run before any ACTION_UP can cancel
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertEquals(Arrays.asList("long 2", "item long 2"), events);
        // The up only ends the gesture; nothing is asserted after it.
        touch(list, MotionEvent.ACTION_UP, 250);
    }

    /** a_2 runs tasks later on its looper's thread; b_2 and c_2 name the threads they make. */
    @Test
    public void playServicesUtilities() throws Exception {
        HandlerThread worker = new HandlerThread("worker");
        worker.start();
        // The capacity of three is never reached, because each poll takes out the single entry
        // before the next task runs.
        BlockingQueue<Thread> ran = new ArrayBlockingQueue<>(3);
        // The task records which thread ran it. The poll below waits up to 5 s and fails with null
        // if a_2 never ran the task.
        new a_2(worker.getLooper()).execute(() -> ran.add(Thread.currentThread()));
        // HandlerThread is itself a Thread, so the queued thread can be compared directly with
        // worker.
        assertEquals(worker, ran.poll(5, TimeUnit.SECONDS));
        // The worker looper is quit once it has served its one task.
        worker.quit();

        // b_2 gives the thread the bare name "io" with no suffix, and a second b_2 with the same
        // name does the same.
        Thread one = new b_2("io").newThread(() -> ran.add(Thread.currentThread()));
        assertEquals("io", one.getName());
        assertEquals("io", new b_2("io").newThread(() -> { }).getName());
        one.start();
        // The thread from b_2 still runs the runnable it was given once it is started.
        assertEquals(one, ran.poll(5, TimeUnit.SECONDS));

        c_2 numbered = new c_2("io");
        // c_2 adds a counter in brackets that starts at 0 and goes up by one for each thread from
        // the same instance, giving io[0] and then io[1].
        assertEquals("io[0]", numbered.newThread(() -> { }).getName());
        assertEquals("io[1]", numbered.newThread(() -> { }).getName());

        // Both factories reject a null name at construction with this exact message, not later
        // when a thread is made.
        assertEquals("Name must not be null", assertThrows(NullPointerException.class, () -> new b_2(null)).getMessage());
        assertEquals("Name must not be null", assertThrows(NullPointerException.class, () -> new c_2(null)).getMessage());
    }
}
