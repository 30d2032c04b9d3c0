/*
 * Stand-in for com.buihha.audiorecorder.Mp3Recorder (an MP3 voice recorder over the
 * microphone), which no package registry reachable here serves. Written for this project from
 * its callers; it has only the members the app calls. The microphone is a device, so nothing
 * is captured: starting creates a new .mp3 file in java.io.tmpdir, and stopping fills it with
 * silent MP3 frames (MPEG-2 Layer III, 16 kHz mono, 8 kbit/s: about 1000 bytes a second)
 * for as long as the recording lasted.
 */
package com.buihha.audiorecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Mp3Recorder {

    private static final int SAMPLE_RATE = 16000;
    private static final int SAMPLES_PER_FRAME = 576;
    private static final int FRAME_BYTES = 36;
    // Frame header: MPEG-2, Layer III, no CRC, 8 kbit/s, 16 kHz, no padding, mono.
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xF3, (byte) 0x18, (byte) 0xC0};

    private File file;
    private long startMillis;
    private boolean recording;

    public Mp3Recorder() {
    }

    /** Starts a new recording into a new file; does nothing while one is running. */
    public void startRecording() throws IOException {
        if (recording) {
            return;
        }
        file = File.createTempFile("record", ".mp3");
        startMillis = System.currentTimeMillis();
        recording = true;
    }

    /** Ends the running recording and writes its frames; does nothing when none is running. */
    public void stopRecording() throws IOException {
        if (!recording) {
            return;
        }
        recording = false;
        long millis = Math.max(0, System.currentTimeMillis() - startMillis);
        long samplesPerFrameMillis = SAMPLES_PER_FRAME * 1000L;
        long frames = (millis * SAMPLE_RATE + samplesPerFrameMillis - 1) / samplesPerFrameMillis;
        frames = Math.max(1, frames);
        byte[] frame = new byte[FRAME_BYTES];
        System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
        try (OutputStream out = new FileOutputStream(file)) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        }
    }

    /** Path of the latest recording's file, or null before the first recording. */
    public String getFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }
}
