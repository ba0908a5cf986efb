// Stand-in for the app runtime library's Beeper: plays a sine tone of the given length and pitch.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class Beeper {
    private static final int RATE = 8000;
    private byte[] samples;

    /** The tone as 16-bit little-endian PCM bytes. */
    public void Initialize(int durationMs, int frequency) {
        samples = new byte[RATE * durationMs / 1000 * 2];
        for (int i = 0; i < samples.length / 2; i++) {
            short s = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * Short.MAX_VALUE / 2);
            samples[2 * i] = (byte) s;
            samples[2 * i + 1] = (byte) (s >> 8);
        }
    }

    @SuppressWarnings("deprecation")
    public void Beep() {
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, samples.length, AudioTrack.MODE_STATIC);
        track.write(samples, 0, samples.length);
        track.play();
    }
}
