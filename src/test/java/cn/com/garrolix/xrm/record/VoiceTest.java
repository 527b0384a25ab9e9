/*
 * Starts RecordService with a WebSocket URL and a task id, feeds it a prepared microphone file,
 * and collects every record_data string the service broadcasts under RECORD_ACTION into replies.
 * The first test checks the foreground notification, the start and sentence-end replies, and that
 * stopping the service ends the foreground state. The error test checks that an empty task id and
 * a failing socket each produce a reply with its own status.
 */
package cn.com.garrolix.xrm.record;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import cn.com.garrolix.dev.AppTest;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Live transcription of the microphone over the WebSocket, and its error codes. */
public class VoiceTest extends AppTest {
  /**
   * Filled by the receiver that record registers. The error test clears it between its two runs,
   * so its indexes count from the second run.
   */
  private final List<String> replies = new ArrayList<>();

  /**
   * Registers the collecting receiver before starting the service, so no early reply is missed. It
   * then settles the host until replyCount replies arrive or 15 seconds pass. On timeout it
   * returns with fewer replies, and the test's replies.get calls then throw instead of passing.
   */
  private RecordService record(String url, String taskId, int replyCount) {
    app.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        replies.add(intent.getStringExtra("record_data"));
      }
    }, new IntentFilter(RecordService.RECORD_ACTION), Context.RECEIVER_NOT_EXPORTED);
    RecordService service = (RecordService) host.startService(new Intent(app, RecordService.class)
        .putExtra(RecordService.SOCKET_URL, url).putExtra(RecordService.SOCKET_TASK_ID, taskId));
    long end = System.currentTimeMillis() + 15_000;
    while (replies.size() < replyCount && System.currentTimeMillis() < end) host.settle();
    return service;
  }

  @Test
  public void streamsTheMicrophoneAndRebroadcastsEachReply() throws Exception {
    agree();
    // One second of 16-bit mono PCM at 16000 samples/s: 16000 samples of a 440 Hz sine with peak
    // 8000, two bytes each, which gives the 32000 bytes allocated. Its RMS is 8000/√2 ≈ 5657, and
    // 20·log10(5657/32768) ≈ -15.3, which matches the -15 dBFS the second reply is expected to
    // carry.
    ByteBuffer tone = ByteBuffer.allocate(32000).order(ByteOrder.LITTLE_ENDIAN);
    for (int i = 0; i < 16000; i++) tone.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000)));
    File mic = Files.write(File.createTempFile("tone", ".pcm").toPath(), tone.array()).toFile();
    host.microphone(mic);

    RecordService service = record("ws://asr.example:8765/", "task-1", 3);
    assertNotNull(shadowOf(service).getLastForegroundNotification());
    assertTrue(replies.get(0), replies.get(0).contains("\"name\":\"TranscriptionStarted\",\"status\":20000000"));
    assertTrue(replies.get(1), replies.get(1).contains("\"name\":\"SentenceEnd\"") && replies.get(1).contains("(sound, -15 dBFS)"));
    host.stopService(RecordService.class.getName());
    assertTrue(shadowOf(service).isForegroundStopped());
  }

  @Test
  public void errorsReachTheListenersAsTheyCome() {
    agree();
    record("ws://asr.example:8765/", "", 1);
    assertTrue(replies.get(0), replies.get(0).contains("\"status\":40000002"));

    // Cleared and the service stopped before the second run, so index 0 refers to a reply from a
    // fresh start.
    replies.clear();
    host.stopService(RecordService.class.getName());
    record("ws://asr.example:9/", "task-2", 1);
    assertTrue(replies.get(0), replies.get(0).contains("\"task_id\":\"task-2\"")
        && replies.get(0).contains("\"name\":\"failure\",\"status\":8888"));
  }
}
