// Stand-in for Fresco's ImagePipelineExperiments (only the members this app calls).
package com.facebook.imagepipeline.core;

import com.facebook.imagepipeline.platform.PlatformDecoderOptions;

import kotlin.Unit;

public final class ImagePipelineExperiments {
    public interface ProducerFactoryMethod {
    }

    public static final class Builder {
        public ProducerFactoryMethod producerFactoryMethod;
        public a5.c_2 c;
        public PlatformDecoderOptions platformDecoderOptions;

        public static Object b(Builder builder, ProducerFactoryMethod value) {
            builder.producerFactoryMethod = value;
            return Unit.INSTANCE;
        }

        public static Object G(Builder builder, a5.c_2 value) {
            builder.c = value;
            return Unit.INSTANCE;
        }

        public static Object t(Builder builder, PlatformDecoderOptions value) {
            builder.platformDecoderOptions = value;
            return Unit.INSTANCE;
        }
    }
}
