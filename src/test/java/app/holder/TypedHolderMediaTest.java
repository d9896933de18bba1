/*
 * Robolectric tests for the media-facing modes of TypedHolder. They cover codec tracking that is
 * pruned by a controller reset, and audio-routing callbacks that need a Looper. They also cover
 * image header parsing and bitmap decoding over one ParcelFileDescriptor, and an ID3 section
 * reader that emits timed samples. The parser and images helpers build a 3x2 PNG on disk and keep
 * its descriptor in pfd, so tests can check the shared file position after the holder has read it.
 */
package app.holder;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.BitmapFactory;
import android.media.*;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import com.bumptech.glide.load.ImageHeaderParser;
import extractor.SampleOutput;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import javax.imageio.ImageIO;
import media.TrackFormat;
import mediautil.ByteReader;
import mediautil.TimestampTracker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.*;
import pool.BufferPool;
import tracks.TrackIds;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderMediaTest {
    /**
     * Descriptor opened by the latest images() call; its file offset is shared with the holder, so
     * tests read and move it to observe rewinds.
     */
    ParcelFileDescriptor pfd;

    /** Reads |n| bytes (n < 0 then fails); finds {@code found} (1 = PNG) only if read from offset 0. */
    static ImageHeaderParser parser(int n, int found) {
        return new ImageHeaderParser() {
            public int getOrientation(InputStream is, BufferPool pool) throws IOException {
                // Math.abs lets a negative n still read bytes before failing, so the failure
                // happens with the stream already advanced.
                byte[] b = new byte[Math.abs(n)];
                new DataInputStream(is).readFully(b);
                if (n < 0) throw new IOException();
                // 0x89 is the first byte of the PNG signature; it is only seen when this read
                // starts at offset 0, so a later parser finding it proves the holder rewound in
                // between.
                return b[0] == (byte) 0x89 ? found : -1;
            }
            public ImageType getType(InputStream is) throws IOException {
                // Orientation 1 is the only value mapped to PNG, so parser(8, 1) reports PNG and
                // parser(4, 0) reports UNKNOWN.
                return getOrientation(is, null) == 1 ? ImageType.PNG : ImageType.UNKNOWN;
            }
        };
    }

    /**
     * Writes the image, opens it read-only, and copies the parsers into a mutable list with a
     * fresh BufferPool.
     */
    TypedHolder images(ImageHeaderParser... parsers) throws IOException {
        File file = File.createTempFile("img", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(3, 2, 1), "png", file);
        pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return new TypedHolder(pfd, new ArrayList<>(asList(parsers)), new BufferPool());
    }

    @Test
    public void resetControllerKeepsAcceptedCodecsAndRemoveCodecUntracks() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
        // Registers a shadow codec named "aac" for this format; otherwise createByCodecName would
        // have no codec to create.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build());
        MediaCodec configured = MediaCodec.createByCodecName("aac"), other = MediaCodec.createByCodecName("aac");
        configured.configure(format, null, null, 0);
        TypedHolder holder = new TypedHolder(1);
        HashSet codecs = (HashSet) holder.first;
        codecs.addAll(asList(configured, other));
        // Of the two tracked codecs, the test expects only the one that was configured to survive
        // the reset.
        holder.resetController(1);
        assertEquals(Collections.singleton(configured), codecs);
        holder.removeCodec(other); // untracked: the controller is not asked (it would throw)
        holder.removeCodec(configured);
        assertTrue(codecs.isEmpty());
    }

    @Test
    public void routingChangesReachTheSinkAndNeedALooper() throws Exception {
        AudioTrack track = new AudioTrack.Builder().setAudioFormat(new AudioFormat.Builder().setSampleRate(44100)
                .setEncoding(2).setChannelMask(12).build()).build(); // PCM 16-bit stereo
        List<Object> seen = new ArrayList<>();
        new TypedHolder(track, seen::add);
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(2).build();
        ShadowAudioTrack.setRoutedDevice(device);
        // The routing callback is delivered through the main looper; without this idle, seen would
        // still be empty at the assertions.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A plain Thread has no Looper, so building the holder there is expected to throw
        // NullPointerException. Catching it inside the thread records it in seen, because an
        // exception escaping the thread would not fail the test.
        Thread thread = new Thread(() -> {
            try {
                new TypedHolder(track, seen::add);
            } catch (NullPointerException e) {
                seen.add(e);
            }
        });
        thread.start();
        thread.join();
        assertEquals(device, seen.get(0));
        assertTrue(seen.get(1) instanceof NullPointerException);
    }

    @Test
    public void imageTypeRewindsForEachParser() throws IOException {
        // parser(4, 0) consumes 4 bytes and finds 0. parser(8, 1) then sees 0x89 only if reading
        // restarted at offset 0, giving PNG.
        assertEquals(ImageHeaderParser.ImageType.PNG, images(parser(4, 0), parser(8, 1)).getImageType());
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, images().getImageType());
        assertThrows(IOException.class, () -> images(parser(-4, 0)).getImageType());
        // Even after the parser failed mid-read, the shared offset is expected back at 0.
        assertEquals(0, new FileInputStream(pfd.getFileDescriptor()).getChannel().position());
        assertEquals("Argument must not be null",
                assertThrows(NullPointerException.class, () -> new TypedHolder(pfd, null, new BufferPool())).getMessage());
    }

    @Test
    public void orientationIsTheFirstKnownOne() throws IOException {
        // -1 counts as unknown, so the first parser is skipped and the one-byte parser, reading
        // again from offset 0, yields 6.
        assertEquals(6, images(parser(4, -1), parser(1, 6)).getOrientation());
        assertEquals(-1, images().getOrientation());
    }

    @Test
    public void decodeBitmapStartsFromTheBeginning() throws IOException {
        TypedHolder holder = images();
        // This stream shares the holder's descriptor, so reading 8 bytes moves the holder's
        // position; the decode still yielding height 2 shows it starts from the beginning.
        new FileInputStream(pfd.getFileDescriptor()).read(new byte[8]);
        assertEquals(2, holder.decodeBitmap(new BitmapFactory.Options()).getHeight());
    }

    @Test
    public void sectionsBecomeTimedSamplesOnceTheOffsetIsKnown() {
        TypedHolder reader = new TypedHolder("Application/ID3", 9);
        // Consuming before init is rejected.
        assertThrows(IllegalStateException.class, () -> reader.consume(new ByteReader(new byte[3])));
        TimestampTracker tracker = new TimestampTracker();
        List<String> events = new ArrayList<>();
        reader.init(tracker, (id, type) -> {
            events.add("track " + id + " " + type);
            return new SampleOutput() {
                public void format(TrackFormat f) {
                    events.add(f.sampleMimeType + " " + f.containerMimeType + " " + f.subsampleOffsetUs);
                }
                public void sampleData(ByteReader data, int length, int part) {
                    // Drains exactly length bytes from data, so the reader moves past the section.
                    data.readBytes(new byte[length], 0, length);
                }
                public void sampleMetadata(long timeUs, int flags, int size, int offset, Object crypto) {
                    events.add("sample " + timeUs + " " + flags + " " + size);
                }
            };
        }, new TrackIds());
        // The offset is not known yet, so this consume emits a format with subsampleOffsetUs
        // Long.MAX_VALUE and no sample.
        reader.consume(new ByteReader(new byte[3]));
        tracker.timestampOffsetUs = 1000;
        tracker.lastUnadjustedTimestampUs = 5000;
        // Now the format is re-emitted with offset 1000, and a 3-byte sample is timed 5000 + 1000
        // = 6000 with flags 1.
        reader.consume(new ByteReader(new byte[3]));
        assertEquals(asList("track 0 5", "application/id3 video/mp2t " + Long.MAX_VALUE,
                "application/id3 video/mp2t 1000", "sample 6000 1 3"), events);
    }
}
