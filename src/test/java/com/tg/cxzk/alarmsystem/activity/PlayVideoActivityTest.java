/*
 * Robolectric tests of the live video screen opened from the camera tab of the "direct" account.
 * openLive builds PlayVideoActivity from the intent that the first card's click records and waits
 * until the static isPlaying reaches 2; the After method closes sensor polling and logs out, so
 * each test ends its session. Decoded frames are watched by reading the renderer's dataQueue by
 * reflection, and audio through ShadowAudioTrack listeners. Tests cover stop and restart,
 * snapshots, recording in landscape into the MediaStore, routing of frames by kind and the sensor
 * list.
 */
package com.tg.cxzk.alarmsystem.activity;

import static com.tg.cxzk.alarmsystem.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioFormat;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.AppHost;
import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.gl2_0.VideoGlSurfaceView;
import com.tg.cxzk.alarmsystem.request.SnapshotRequest;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    /**
     * Set by openLive, which every test calls, and read by logOut after each test.
     */
    private ActivityController<PlayVideoActivity> live;

    /** Ends what the screen left running: its sensor polling and, with the session, its streams. */
    @After
    public void logOut() {
        live.get().sensorStatusTask.close();
        TGClientSDK.getInstance().TGClient_Logout(PersonManager.getPersonManager().getLoginHandle());
    }

    /** As the user of account direct: the camera tab, then the card of camera 500001 客厅. */
    private ActivityController<PlayVideoActivity> openLive() throws Exception {
        MainActivity main = AppHost.loginToMain("direct");
        main.tabHost.setCurrentTab(1);
        // The card is clicked as a laid-out child view, so the wait lasts until the list has
        // attached children.
        waitFor(() -> {
            ListView cards = main.findViewById(R.id.lv_es_camera_list);
            return cards != null && cards.getChildCount() > 0;
        });
        ((ListView) main.findViewById(R.id.lv_es_camera_list)).getChildAt(0)
                .findViewById(R.id.list_item_rl_camera).performClick();
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        this.live = Robolectric.buildActivity(PlayVideoActivity.class, live).setup();
        // isPlaying is 2 once live play runs, and 0 after the stop below.
        waitFor(() -> PlayVideoActivity.isPlaying == 2);
        return this.live;
    }

    static Collection<?> rendererFrames(PlayVideoActivity activity) {
        // The field reads return the renderer's own queue, so a test can both inspect and clear
        // it.
        Object program = ReflectionHelpers.getField(((VideoGlSurfaceView) activity.surfaceView).getMyRenderer(),
                "program");
        return ReflectionHelpers.getField(program, "dataQueue");
    }

    static String toast() {
        // String.valueOf turns a missing toast into "null", so the endsWith and equals checks can
        // poll before any tip appears.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveScreenPlaysListsSensorsAndRestarts() throws Exception {
        List<String> audio = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audio.add(format.getSampleRate() + "/"
                + format.getChannelCount() + "/" + format.getEncoding()));
        PlayVideoActivity activity = openLive().get();
        assertEquals("客厅", activity.tv_title.getText().toString());
        assertEquals(View.GONE, activity.iv_loading.getVisibility());
        waitFor(() -> !rendererFrames(activity).isEmpty() && !audio.isEmpty());
        // 115200 bytes is a 4:2:0 frame of 320 by 240: 76800 luma bytes plus two 19200-byte chroma
        // planes.
        assertEquals(320 * 240 * 3 / 2, ((byte[]) rendererFrames(activity).iterator().next()).length);
        // Audio plays at 8000 Hz, one channel, 16-bit PCM.
        assertEquals("8000/1/" + AudioFormat.ENCODING_PCM_16BIT, audio.get(0));

        ListView sensors = activity.findViewById(R.id.lv_sensor_status);
        // Sensor polling fills four rows, the first being the infrared sensor.
        waitFor(() -> sensors.getCount() == 4);
        View row = sensors.getAdapter().getView(0, null, sensors);
        assertEquals("红外传感器", ((TextView) row.findViewById(R.id.list_item_tv_sensor_name)).getText().toString());

        // The menu button stops playback and shows the play button; the play handle is released to
        // 0 asynchronously, and the play button gets a new handle above 0.
        activity.cb_menu_play.performClick();
        assertEquals(0, PlayVideoActivity.isPlaying);
        assertEquals(View.VISIBLE, activity.ib_play.getVisibility());
        waitFor(() -> PersonManager.getPersonManager().getPlayHandle() == 0);
        activity.ib_play.performClick();
        waitFor(() -> PlayVideoActivity.isPlaying == 2);
        assertTrue(PersonManager.getPersonManager().getPlayHandle() > 0);
    }

    @Test
    public void snapshotShowsTheImageAndBackSavesTheLastFrame() throws Exception {
        PlayVideoActivity activity = openLive().get();
        activity.findViewById(R.id.tv_take_photo).performClick();
        waitFor(() -> toast().endsWith(".jpg"));
        // The tip is the save prefix plus the full snapshot path, and the file is not empty.
        assertEquals(activity.getString(R.string.image_save_to) + activity.screenshotPath, toast());
        assertTrue(new File(activity.screenshotPath).length() > 0);
        assertNotNull(activity.iv_thumbnail.getDrawable());

        // Back saves the last frame under TGScreenshot before the screen finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(activity::isFinishing);
        assertTrue(activity.screenshotPath.endsWith("/zentalix/TGScreenshot/5000011.jpg"));
        assertTrue(new File(activity.screenshotPath).length() > 0);
    }

    @Test
    public void recordInLandscapeLeavesTheFileInTheMediaStore() throws Exception {
        ActivityController<PlayVideoActivity> controller = openLive();
        Configuration land = new Configuration(controller.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change may rebuild the activity, so the instance is read again from
        // the controller and playback is awaited anew.
        PlayVideoActivity activity = controller.configurationChange(land).get();
        assertEquals(View.VISIBLE, activity.cb_menu_record_video.getVisibility());
        waitFor(() -> PlayVideoActivity.isPlaying == 2);

        activity.cb_menu_record_video.performClick();
        // Recording is awaited until the flag is set and the file already has bytes.
        waitFor(() -> activity.isRecording && new File(activity.videoFilePath).length() > 0);
        assertEquals(View.VISIBLE, activity.tv_record_time.getVisibility());
        // The timer text leaving "00" shows it ticks while recording.
        waitFor(() -> !activity.tv_record_time.getText().toString().endsWith("00"));
        activity.cb_menu_record_video.performClick();
        waitFor(() -> !activity.isRecording);
        assertEquals(View.GONE, activity.tv_record_time.getVisibility());
        String name = new File(activity.videoFilePath).getName();
        // The file is named after the camera, ending in "客厅.mp4", and the MediaStore's first video
        // row carries that name.
        assertTrue(name.endsWith("客厅.mp4"));
        try (Cursor media = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            assertTrue(media.moveToFirst());
            assertEquals(name, media.getString(0));
        }

        // The stream behind the handle ends while recording: the SDK refuses the stop.
        activity.cb_menu_record_video.performClick();
        waitFor(() -> activity.isRecording);
        PersonManager manager = PersonManager.getPersonManager();
        // The real play behind the handle is stopped under the recording, so the stop that follows
        // gets the record-error tip and the recording state is reset.
        TGClientSDK.getInstance().TGClient_StopRealPlay(manager.getLoginHandle(), manager.getPlayHandle());
        activity.cb_menu_record_video.performClick();
        waitFor(() -> toast().equals(activity.getString(R.string.record_error)));
        assertFalse(activity.isRecording);
        assertEquals(View.GONE, activity.tv_record_time.getVisibility());
    }

    @Test
    public void framesRouteByKindAndStopEndsTheStream() throws Exception {
        ActivityController<PlayVideoActivity> controller = openLive();
        PlayVideoActivity activity = controller.get();
        activity.cb_menu_play.performClick();
        waitFor(() -> PersonManager.getPersonManager().getPlayHandle() == 0);
        rendererFrames(activity).clear();
        // With play stopped, a 115200-byte frame delivered now does not reach the renderer queue.
        PlayVideoUtil.onYuvCallback(1, new byte[115200], 115200, 0, 1, 0, 320, 240, 0, 1);
        assertTrue(rendererFrames(activity).isEmpty());

        List<String> audio = new ArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audio.add(data.length + "/"
                + format.getSampleRate() + "/" + format.getChannelCount()));
        // The length argument decides what is written: 6000 bytes of the 8000-byte array at 11025
        // Hz and 2 channels; the same call with sound off writes nothing, so one entry is
        // recorded.
        PlayVideoUtil.onYuvCallback(1, new byte[8000], 6000, 101, 4, 11025, 16, 2, 0, 1);
        activity.cb_menu_sound.performClick();
        assertFalse(PlayVideoUtil.getInstance().getSoundStatus());
        PlayVideoUtil.onYuvCallback(1, new byte[8000], 6000, 101, 4, 11025, 16, 2, 0, 1);
        activity.cb_menu_sound.performClick();
        assertEquals(Collections.singletonList("6000/11025/2"), audio);

        // Leaving the screen while the stream is still starting leaves no stream behind.
        activity.ib_play.performClick();
        // Pausing right after starting play, then idling one second, lets the start and the pause
        // work finish.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The slot starts at 1 so the wait ends once the snapshot callback writes any result; a
        // nonzero result shows no stream was left to snapshot.
        int[] snapshot = {1};
        SnapshotRequest request = new SnapshotRequest();
        request.setFullFileName(new File(activity.getFilesDir(), "x.jpg").getPath());
        PersonManager.getPersonManager().doSnapshot(request, new PDialogListener() {
            @Override
            public void onPostExecute(int result) {
                snapshot[0] = result;
            }
        });
        waitFor(() -> snapshot[0] != 1);
        assertNotEquals(0, snapshot[0]);
    }

    @Test
    public void sensorWithoutStateShowsNormal() throws Exception {
        PlayVideoActivity activity = openLive().get();
        // The sensor entry has a type, online flag and name but no state field, and its row still
        // shows the normal status.
        activity.sensors = activity.parseSensorData("{\"result\":0,\"msg\":[{\"sensorStatus\":{\"sensors\":"
                + "[{\"sensortype\":515,\"isOnline\":1,\"sensorname\":\"烟感\"}]}}]}");
        ListView list = activity.findViewById(R.id.lv_sensor_status);
        View row = activity.sensorAdapter.getView(0, null, list);
        assertEquals(activity.getString(R.string.alarm_status_normal),
                ((TextView) row.findViewById(R.id.list_item_tv_sensor_status)).getText().toString());
    }
}
