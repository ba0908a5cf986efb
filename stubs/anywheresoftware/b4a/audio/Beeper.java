// Stand-in for the app runtime library's Beeper: plays a sine tone of the given length and pitch.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class Beeper {
    private static final int RATE = 8000;
    private short[] samples;

    public void Initialize(int durationMs, int frequency) {
        samples = new short[RATE * durationMs / 1000];
        for (int i = 0; i < samples.length; i++)
            samples[i] = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * Short.MAX_VALUE / 2);
    }

    @SuppressWarnings("deprecation")
    public void Beep() {
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, samples.length * 2, AudioTrack.MODE_STATIC);
        // The 16-bit samples go in as little-endian bytes, the form a host without native audio also accepts.
        java.nio.ByteBuffer bytes = java.nio.ByteBuffer.allocate(samples.length * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(samples);
        track.write(bytes.array(), 0, samples.length * 2);
        track.play();
    }
}
