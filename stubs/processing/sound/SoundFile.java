/*
 * Stand-in for the Processing Sound library's SoundFile, which no package registry reachable here
 * serves. It holds only what the sketch calls: the sample is loaded from the sketch's data folder
 * and played through javax.sound.sampled.
 */
package processing.sound;

import java.io.BufferedInputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import processing.core.PApplet;

public class SoundFile {

  AudioFormat format;
  byte[] samples;
  Clip clip;

  public SoundFile(PApplet parent, String path) {
    try (AudioInputStream in =
        AudioSystem.getAudioInputStream(new BufferedInputStream(parent.createInput(path)))) {
      format = in.getFormat();
      samples = in.readAllBytes();
    } catch (IOException | UnsupportedAudioFileException e) {
      System.err.println("SoundFile: cannot load " + path + ": " + e);
    }
  }

  /** Plays the whole sample from its start; the clip runs on its own thread, so this returns at once. */
  public void play() {
    try {
      if (clip == null) {
        Clip opened = AudioSystem.getClip();
        opened.open(format, samples, 0, samples.length);
        clip = opened;
      }
      clip.stop();
      clip.setFramePosition(0);
      clip.start();
    } catch (LineUnavailableException | IllegalArgumentException e) {
      System.err.println("SoundFile: no audio output, the sound is not played: " + e.getMessage());
    }
  }
}
