import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import processing.core.PApplet;
import processing.data.Table;
import processing.event.KeyEvent;

class RotationReachingTask180611Test {

  /** The sketch in a real window, started as its main starts it; ending it does not end the JVM. */
  static class Sketch extends RotationReachingTask180611 {
    final CountDownLatch ended = new CountDownLatch(1);

    @Override
    public void exitActual() {
      ended.countDown();
    }

    Sketch run() {
      CenterMs = 100;
      PreMs = 100;
      MinMovMs = 200;
      FedMs = 50;
      FedMs_all = 100;
      InstrMoveFingerMs = 100;
      txtMs = 100;
      PApplet.runSketch(new String[] { "--present", "--window-color=#666666", "--stop-color=#cccccc",
          "RotationReachingTask180611" }, this);
      return this;
    }

    /** Hands a key to the sketch the way its window does. */
    void press(char key, int keyCode) {
      postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, key, keyCode));
    }

    void type(String text) {
      for (char c : text.toCharArray()) {
        press(c, java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c));
      }
      press('\n', 10);
    }

    void awaitEnd() throws InterruptedException {
      assertTrue(ended.await(60, TimeUnit.SECONDS), "the sketch did not end");
      getSurface().setVisible(false);
    }
  }

  static String now() {
    return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMddHHmm"));
  }

  /** Reads and removes the one file data/<prefix><yymmddhhmm>.csv written between from and to. */
  static Table readSaved(String prefix, String from, String to) throws Exception {
    File[] files = new File("data").listFiles((dir, n) -> n.startsWith(prefix) && n.endsWith(".csv"));
    assertEquals(1, files.length);
    Table saved = new Table(files[0], "header");
    assertTrue(files[0].delete());
    String stamp = files[0].getName().substring(prefix.length(), files[0].getName().length() - 4);
    assertTrue(stamp.matches("\\d{10}") && stamp.compareTo(from) >= 0 && stamp.compareTo(to) <= 0, stamp);
    return saved;
  }

  @Test
  void escSavesTheRowsSoFarAndEnds() throws Exception {
    String from = now();
    Sketch sketch = new Sketch().run();
    sketch.type("1");
    sketch.type("-45");
    sketch.type("esctest");
    for (int wait = 0; sketch.data == null || sketch.data.getRowCount() < 1; wait++) {
      assertTrue(wait < 3000, "no trial was recorded");
      Thread.sleep(20);
    }
    sketch.press((char) 27, 27);
    sketch.awaitEnd();

    Table saved = readSaved("esctest_Rot(-45)Ntr(10)_", from, now());
    assertEquals(sketch.data.getRowCount(), saved.getRowCount());
    assertTrue(saved.getRowCount() < 10);
    assertEquals(1, saved.getInt(0, "trial"));
    assertEquals(-45, saved.getFloat(0, "rotation degree"));
  }
}
