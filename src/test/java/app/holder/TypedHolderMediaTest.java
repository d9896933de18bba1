package app.holder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.*;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import com.bumptech.glide.load.ImageHeaderParser;
import extractor.OutputSink;
import extractor.SampleOutput;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import javax.imageio.ImageIO;
import media.TrackFormat;
import mediautil.ByteReader;
import mediautil.TimestampTracker;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import pool.BufferPool;
import tracks.TrackIds;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderMediaTest {
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
    final List<String> events = new ArrayList<>();
    File file;
    ParcelFileDescriptor pfd;

    /** Reads n bytes; PNG only for a full signature read from offset 0; orientation only from offset 0. */
    static ImageHeaderParser parser(int n, int orientation) {
        return new ImageHeaderParser() {
            byte[] head(InputStream is) throws IOException {
                if (n < 0) {
                    is.read(new byte[4]);
                    throw new IOException("bad");
                }
                byte[] b = new byte[n];
                new DataInputStream(is).readFully(b);
                return b;
            }
            public ImageType getType(InputStream is) throws IOException {
                return Arrays.equals(head(is), PNG) ? ImageType.PNG : ImageType.UNKNOWN;
            }
            public int getOrientation(InputStream is, BufferPool pool) throws IOException {
                return head(is)[0] == PNG[0] ? orientation : -1;
            }
        };
    }

    TypedHolder images(ImageHeaderParser... parsers) {
        return new TypedHolder(pfd, new ArrayList<>(Arrays.asList(parsers)), new BufferPool());
    }

    MediaCodec codec(boolean configured) throws IOException {
        MediaCodec codec = MediaCodec.createByCodecName("aac.dec");
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
        if (configured) codec.configure(format, null, null, 0);
        return codec;
    }

    @Before
    public void setUp() throws IOException {
        file = File.createTempFile("img", ".png");
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", file);
        pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac.dec")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
                .build());
    }

    @Test
    public void resetControllerKeepsOnlyAcceptedCodecsAndRemoveCodecUntracks() throws IOException {
        TypedHolder holder = new TypedHolder(1);
        HashSet codecs = (HashSet) holder.first;
        MediaCodec configured = codec(true), unconfigured = codec(false);
        codecs.addAll(Arrays.asList(configured, unconfigured));
        holder.resetController(1);
        assertTrue(holder.third instanceof LoudnessCodecController);
        assertEquals(Collections.singleton(configured), codecs);
        holder.removeCodec(unconfigured); // untracked: the controller is not asked (it would throw)
        holder.removeCodec(configured);
        assertTrue(codecs.isEmpty());
    }

    @Test
    public void routingChangesReachTheSinkAndNeedALooper() throws Exception {
        AudioTrack track = new AudioTrack.Builder().setAudioFormat(new AudioFormat.Builder().setSampleRate(44100)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build()).build();
        List<AudioDeviceInfo> seen = new ArrayList<>();
        new TypedHolder(track, seen::add);
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();
        ShadowAudioTrack.setRoutedDevice(device);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(device), seen);
        Throwable[] error = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                new TypedHolder(track, seen::add);
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        thread.start();
        thread.join();
        assertTrue(error[0] instanceof NullPointerException);
    }

    @Test
    public void imageTypeRewindsForEachParser() throws IOException {
        assertEquals(ImageHeaderParser.ImageType.PNG, images(parser(4, 0), parser(8, 0)).getImageType());
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, images().getImageType());
        try {
            images(parser(4, 0), parser(-1, 0)).getImageType();
            fail();
        } catch (IOException expected) {
            assertEquals(0, new FileInputStream(pfd.getFileDescriptor()).getChannel().position());
        }
        try {
            new TypedHolder(pfd, null, new BufferPool());
            fail();
        } catch (NullPointerException e) {
            assertEquals("Argument must not be null", e.getMessage());
        }
    }

    @Test
    public void orientationIsTheFirstKnownOne() throws IOException {
        assertEquals(6, images(parser(4, -1), parser(1, 6)).getOrientation());
        assertEquals(-1, images().getOrientation());
    }

    @Test
    public void decodeBitmapStartsFromTheBeginning() throws IOException {
        new FileInputStream(pfd.getFileDescriptor()).read(new byte[8]);
        Bitmap bitmap = images().decodeBitmap(new BitmapFactory.Options());
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
    }

    SampleOutput recorder() {
        return new SampleOutput() {
            public void format(TrackFormat f) {
                events.add("format " + f.sampleMimeType + " " + f.containerMimeType + " " + f.subsampleOffsetUs);
            }
            public void sampleData(ByteReader data, int length, int part) {
                data.readBytes(new byte[length], 0, length);
                events.add("data " + length);
            }
            public void sampleMetadata(long timeUs, int flags, int size, int offset, Object crypto) {
                events.add("meta " + timeUs + " " + flags + " " + size);
            }
        };
    }

    @Test
    public void sectionsBecomeTimedSamplesOnceTheOffsetIsKnown() {
        TypedHolder reader = new TypedHolder("Application/ID3", 9);
        try {
            reader.drawFrame(new ByteReader(new byte[3]));
            fail();
        } catch (IllegalStateException expected) {
        }
        TimestampTracker tracker = new TimestampTracker();
        OutputSink sink = (id, type) -> {
            events.add("track " + id + " " + type);
            return recorder();
        };
        reader.init(tracker, sink, new TrackIds());
        reader.drawFrame(new ByteReader(new byte[3]));
        tracker.timestampOffsetUs = 1000;
        tracker.lastUnadjustedTimestampUs = 5000;
        ByteReader section = new ByteReader(new byte[3]);
        reader.drawFrame(section);
        assertEquals(Arrays.asList("track 0 5", "format application/id3 video/mp2t " + Long.MAX_VALUE,
                "format application/id3 video/mp2t 1000", "data 3", "meta 6000 1 3"), events);
        assertEquals(0, section.bytesLeft());
    }
}
