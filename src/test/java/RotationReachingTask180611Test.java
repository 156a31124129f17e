/*
 * These tests check a Processing sketch for a rotated-cursor reaching task. Two tests start it in
 * a real window through Sketch.run and drive it with posted key events. One presses Esc partway,
 * and the other lets it finish. readSaved then checks the CSV the sketch left in data. The other
 * two tests work on a bare sketch object with no window. They call keyPressed and RotateCursor
 * directly and check the fields those calls set.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import processing.core.PApplet;
import processing.data.Table;
import processing.event.KeyEvent;

class RotationReachingTask180611Test {

  /** The sketch in a real window, started as its main starts it; ending it does not end the JVM. */
  static class Sketch extends RotationReachingTask180611 {
    /**
     * Released by exitActual; awaitEnd waits on it, so the sketch thread signals the test thread
     * here.
     */
    final CountDownLatch ended = new CountDownLatch(1);

    @Override
    public void exitActual() {
      // The superclass is not called, so counting down is all that happens when the sketch ends.
      ended.countDown();
    }

    /** Starts the sketch with short timings and types the setup screen's fields. */
    Sketch run(String... fields) {
      // These are set before runSketch starts the sketch thread, so the whole run uses the short
      // values.
      CenterMs = 100;
      PreMs = 100;
      MinMovMs = 200;
      FedMs = 50;
      FedMs_all = 100;
      InstrMoveFingerMs = 100;
      txtMs = 100;
      PApplet.runSketch(new String[] { "--present", "--window-color=#666666", "--stop-color=#cccccc",
          "RotationReachingTask180611" }, this);
      // Fields go in setup-screen order: trials, rotation, name, each closed by Enter. The trials
      // field counts in tens, so "1" gives 10 trials, as in Ntr(10).
      for (String field : fields) {
        for (char c : field.toCharArray()) {
          // This gives the AWT code a real window would report, such as 45 for '-' as setupEntry
          // uses.
          press(c, java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c));
        }
        press('\n', 10);
      }
      return this;
    }

    /** Hands a key to the sketch the way its window does. */
    void press(char key, int keyCode) {
      // postEvent queues the event for the sketch thread instead of calling keyPressed on the test
      // thread.
      postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, key, keyCode));
    }

    void awaitEnd() throws InterruptedException {
      assertTrue(ended.await(60, TimeUnit.SECONDS), "the sketch did not end");
      getSurface().setVisible(false);
    }
  }

  static String now() {
    // The 10-digit stamp has minute resolution, so comparing strings orders it by time. Taking one
    // before and one after a run brackets the file's stamp.
    return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMddHHmm"));
  }

  /** Reads and removes the one file data/<prefix><yymmddhhmm>.csv written between from and to. */
  static Table readSaved(String prefix, String from, String to) throws Exception {
    // Exactly one match is required, so a file left from an earlier run fails the test; the delete
    // below keeps the next run clear.
    File[] files = new File("data").listFiles((dir, n) -> n.startsWith(prefix) && n.endsWith(".csv"));
    assertEquals(1, files.length);
    Table saved = new Table(files[0], "header");
    assertTrue(files[0].delete());
    // This drops the prefix and the 4-character ".csv" to leave the stamp.
    String stamp = files[0].getName().substring(prefix.length(), files[0].getName().length() - 4);
    assertTrue(stamp.matches("\\d{10}") && stamp.compareTo(from) >= 0 && stamp.compareTo(to) <= 0, stamp);
    return saved;
  }

  @Test
  void escSavesTheRowsSoFarAndEnds() throws Exception {
    String from = now();
    Sketch sketch = new Sketch().run("1", "-45", "esctest");
    // This polls every 20 ms, up to 3000 times, until the first trial row exists.
    for (int wait = 0; sketch.data == null || sketch.data.getRowCount() < 1; wait++) {
      assertTrue(wait < 3000, "no trial was recorded");
      Thread.sleep(20);
    }
    // Esc is both char and keyCode 27.
    sketch.press((char) 27, 27);
    sketch.awaitEnd();

    Table saved = readSaved("esctest_Rot(-45)Ntr(10)_", from, now());
    assertEquals(sketch.data.getRowCount(), saved.getRowCount());
    // Fewer than 10 rows shows the file was saved partway through the task.
    assertTrue(saved.getRowCount() < 10);
  }

  @Test
  void wholeTaskSavesOneRowATrial() throws Exception {
    String from = now();
    Sketch sketch = new Sketch().run("1", "30", "runtest");
    sketch.awaitEnd();

    Table saved = readSaved("runtest_Rot(30)Ntr(10)_", from, now());
    assertEquals(List.of("trial", "rotation degree", "target degree", "reach degree", "tar_x", "tar_y",
        "end_x", "end_y", "rt(ms)", "distance", "angle"), List.of(saved.getColumnTitles()));
    assertEquals(10, saved.getRowCount());
    List<Float> targets = new ArrayList<>();
    boolean rtVaries = false;
    for (int row = 0; row < 10; row++) {
      assertEquals(row + 1, saved.getInt(row, "trial"));
      assertEquals(30, saved.getFloat(row, "rotation degree"));
      targets.add(saved.getFloat(row, "target degree"));
      float angle = saved.getFloat(row, "reach degree") - saved.getFloat(row, "target degree");
      // This wraps the difference into -180..180. For example, reach 10 and target 350 give -340,
      // then 20.
      angle = angle > 180 ? angle - 360 : angle < -180 ? angle + 360 : angle;
      assertEquals(angle, saved.getFloat(row, "angle"), 0.001);
      float rt = saved.getFloat(row, "rt(ms)");
      // rtVaries below makes sure rt is not simply fixed at MinMovMs.
      assertTrue(rt >= sketch.MinMovMs && rt < sketch.MinMovMs + 1000, "rt " + rt);
      rtVaries |= rt != sketch.MinMovMs;
    }
    assertTrue(rtVaries, "rt(ms) holds MinMovMs in every row");
    targets.sort(null);
    // Order is not checked, only that each target from 225 to 315 in steps of 10 appears once.
    assertEquals(List.of(225f, 235f, 245f, 255f, 265f, 275f, 285f, 295f, 305f, 315f), targets);
  }

  /** The setup screen's three fields, through keyPressed() with key and keyCode as the window sets them. */
  @Test
  void setupEntry() {
    RotationReachingTask180611 sketch = new RotationReachingTask180611();
    // key and keyCode are set before keyPressed, as the window would set them, with no event
    // queue.
    class Keys {
      void press(int key, int keyCode) {
        sketch.key = (char) key;
        sketch.keyCode = keyCode;
        sketch.keyPressed();
      }
    }
    Keys keys = new Keys();

    keys.press('1', '1');
    keys.press('2', '2');
    assertEquals(120, sketch.NTr);
    keys.press(8, 8); // Backspace
    assertEquals(10, sketch.NTr);
    keys.press(8, 8);
    assertEquals(0, sketch.NTr);
    keys.press('\n', 10); // Enter is refused with 0 trials
    assertEquals(0, sketch.ntrl_flag);
    keys.press('2', '2');
    keys.press('\n', 10);
    assertEquals(1, sketch.ntrl_flag);

    keys.press('-', 45);
    keys.press('2', '2');
    keys.press('0', '0');
    keys.press('0', '0');
    assertEquals(-200, sketch.rot_deg);
    keys.press('\n', 10); // outside -180..180
    assertEquals(0, sketch.rot_deg_flag);
    keys.press(127, 127); // Delete
    assertEquals("", sketch.rot_degS);
    keys.press('3', '3');
    keys.press('0', '0');
    keys.press('\n', 10);
    assertEquals(1, sketch.rot_deg_flag);

    keys.press('\n', 10); // refused while the name is empty
    assertEquals(0, sketch.name_flag);
    // A coded Shift press must add nothing, so the name ends as "S1".
    keys.press(PApplet.CODED, 16); // Shift
    keys.press('S', 83);
    keys.press('1', '1');
    keys.press('\n', 10);

    assertEquals(20, sketch.NTr);
    assertEquals(30, sketch.rot_deg);
    assertEquals("S1", sketch.name);
    assertEquals(1, sketch.name_flag); // "Experiment started..."
  }

  /** The cursor is the pointer rotated about the centre, pulled back onto the screen edge along its ray. */
  @Test
  void rotateCursor() {
    RotationReachingTask180611 sketch = new RotationReachingTask180611();
    sketch.width = 1920;
    sketch.height = 1080;
    // Row 2: the offset from the centre (960,540) is (900,100), and its length is
    // sqrt(820000)=905.539. Rotating by 90 gives (-100,900), which runs past y=1080. Scaling by
    // 540/900 gives (900,1080), while rx keeps the full length.
    float[][] cases = { // mouseX, mouseY, rotation, expected mX, mY, rx
        { 1060, 540, 90, 960, 640, 100 },            // inside the screen
        { 1860, 640, 90, 900, 1080, 905.539f },      // past the bottom edge
        { 1860, 640, -90, 1020, 0, 905.539f },       // past the top edge
        { 1919, 1079, -30, 1920, 528.906f, 1100.092f }, // past the right edge
    };
    for (float[] c : cases) {
      sketch.mouseX = (int) c[0];
      sketch.mouseY = (int) c[1];
      sketch.rot_deg = c[2];
      sketch.RotateCursor();
      assertEquals(c[3], sketch.mX, 0.01, "mX");
      assertEquals(c[4], sketch.mY, 0.01, "mY");
      assertEquals(c[5], sketch.rx, 0.01, "rx");
    }
  }
}
