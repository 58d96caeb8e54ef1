// Stand-in for Tink's HMAC enum converters (private in the served HmacProtoSerialization): proto enum to parameters enum and back.
package mapping;

import com.google.crypto.tink.internal.EnumTypeProtoConverter;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

public final class HmacProtoConverters {
    public static final Converter<HashType, HmacParameters.HashType> hashTypes = new Converter<>(
            EnumTypeProtoConverter.<HashType, HmacParameters.HashType>builder()
                    .add(HashType.SHA1, HmacParameters.HashType.SHA1)
                    .add(HashType.SHA224, HmacParameters.HashType.SHA224)
                    .add(HashType.SHA256, HmacParameters.HashType.SHA256)
                    .add(HashType.SHA384, HmacParameters.HashType.SHA384)
                    .add(HashType.SHA512, HmacParameters.HashType.SHA512)
                    .build());
    public static final Converter<OutputPrefixType, HmacParameters.Variant> variants = new Converter<>(
            EnumTypeProtoConverter.<OutputPrefixType, HmacParameters.Variant>builder()
                    .add(OutputPrefixType.TINK, HmacParameters.Variant.TINK)
                    .add(OutputPrefixType.CRUNCHY, HmacParameters.Variant.CRUNCHY)
                    .add(OutputPrefixType.LEGACY, HmacParameters.Variant.LEGACY)
                    .add(OutputPrefixType.RAW, HmacParameters.Variant.NO_PREFIX)
                    .build());

    /** The same converters under the names other merged classes read. */
    public static final Converter<HashType, HmacParameters.HashType> HASH_TYPES = hashTypes;
    public static final Converter<OutputPrefixType, HmacParameters.Variant> OUTPUT_PREFIXES = variants;
    public static final Converter<HashType, HmacParameters.HashType> hashTypeConverter = hashTypes;
    public static final Converter<OutputPrefixType, HmacParameters.Variant> variantConverter = variants;

    private HmacProtoConverters() {
    }

    public static final class Converter<P extends Enum<P>, E> {
        private final EnumTypeProtoConverter<P, E> converter;

        Converter(EnumTypeProtoConverter<P, E> converter) {
            this.converter = converter;
        }

        public E fromProto(P proto) throws GeneralSecurityException {
            return converter.fromProtoEnum(proto);
        }

        public P toProto(E value) throws GeneralSecurityException {
            return converter.toProtoEnum(value);
        }
    }
}
