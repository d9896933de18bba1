// Stand-in for Fresco's ImagePipelineExperiments (only the members this app calls).
package com.facebook.imagepipeline.core;

import com.facebook.imagepipeline.platform.PlatformDecoderOptions;

import fresco.PipelineSetting;

import kotlin.Unit;

/**
 * Each static setter stores its value on the given builder and returns Unit, with no checks.
 */
public final class ImagePipelineExperiments {
    public interface ProducerFactoryMethod {
    }

    public static final class Builder {
        public ProducerFactoryMethod producerFactoryMethod;
        public PipelineSetting setting;
        public PlatformDecoderOptions platformDecoderOptions;

        public static Object setProducerFactoryMethod(Builder builder, ProducerFactoryMethod value) {
            builder.producerFactoryMethod = value;
            return Unit.INSTANCE;
        }

        public static Object setSetting(Builder builder, PipelineSetting value) {
            builder.setting = value;
            return Unit.INSTANCE;
        }

        public static Object setPlatformDecoderOptions(Builder builder, PlatformDecoderOptions value) {
            builder.platformDecoderOptions = value;
            return Unit.INSTANCE;
        }
    }
}
