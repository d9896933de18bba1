// Stand-in for Fresco's PlatformDecoderOptions (only a type here).
package com.facebook.imagepipeline.platform;

public class PlatformDecoderOptions {
}
