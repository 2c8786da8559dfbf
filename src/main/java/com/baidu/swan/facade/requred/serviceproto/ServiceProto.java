/*
 * Defines protocol-buffer lite messages that are encoded to and decoded from the standard protobuf
 * wire format. ServiceInfo2 holds six optional fields, one of them an embedded AuthToken with a
 * single string, and is filled through ServiceInfoBuilder, whose setters call copyOnWrite and then
 * set a value and its presence bit. ResultInfo holds three optional fields and is read from bytes
 * through parseFrom. In every message, bitField0 records which fields are present: writeTo and
 * getSerializedSize emit or count only those fields, and the MERGE_FROM_STREAM branch of
 * dynamicMethod sets the bits as it reads tags. Each class builds a frozen DEFAULT_INSTANCE in its
 * static block, and builders and lazily created parsers start from that instance.
 */
package com.baidu.swan.facade.requred.serviceproto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Only groups the message types and has no state of its own.
 */
public final class ServiceProto {

    /**
     * Declares no accessors of its own, so code that holds this type sees only what
     * MessageLiteOrBuilder offers; the getters are on ServiceInfo2 itself.
     */
    public interface ServiceInfoOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Its setters are private and are reached only from ServiceInfoBuilder. On the wire the field
     * numbers are 1 version, 2 serviceName, 3 auth, 4 expireTime, 5 description and 6 payload, in
     * the same order as the bits in bitField0.
     */
    public static final class ServiceInfo2 extends GeneratedMessageLite<ServiceInfo2, ServiceInfo2.ServiceInfoBuilder> implements ServiceInfoOrBuilder {
        /**
         * Created on first use in the GET_PARSER branch; volatile so that the double-checked lock
         * there hands other threads a fully built parser.
         */
        private static volatile Parser<ServiceInfo2> PARSER;
        // Presence bits: 1 version, 2 serviceName, 4 auth, 8 expireTime, 16 description, 32 payload
        private int bitField0;
        private long version;
        /**
         * Starts as empty rather than null, so getServiceName never returns null when the field is
         * absent.
         */
        private String serviceName = "";
        /**
         * May stay null when never set; getAuth substitutes the default AuthToken, while the VISIT
         * branch passes this raw field.
         */
        private AuthToken auth;
        private long expireTime;
        private String description = "";
        private ByteString payload = ByteString.EMPTY;
        /**
         * Shared empty message that is frozen in the static block. GET_DEFAULT_INSTANCE,
         * newBuilder and the parser all start from it, so it must not be mutated.
         */
        private static final ServiceInfo2 DEFAULT_INSTANCE;

        /**
         * Private, so instances come only from the static block, NEW_MUTABLE_INSTANCE or a
         * builder.
         */
        private ServiceInfo2() {
        }

        public boolean hasVersion() {
            return (this.bitField0 & 1) == 1;
        }

        /**
         * Sets the presence bit together with the value. No method clears the bit, so once set,
         * the field stays present in this instance.
         */
        private void setVersion(long value) {
            this.bitField0 |= 1;
            this.version = value;
        }

        public boolean hasServiceName() {
            return (this.bitField0 & 2) == 2;
        }

        public String getServiceName() {
            return this.serviceName;
        }

        /**
         * Rejects null before touching any state, so a failed call leaves both the bit and the old
         * value unchanged.
         */
        private void setServiceName(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0 |= 2;
                this.serviceName = value;
            }
        }

        /**
         * Never returns null: when auth is unset, it returns the shared frozen AuthToken, whose
         * token is the empty default.
         */
        public AuthToken getAuth() {
            return this.auth == null ? AuthToken.getDefaultInstance() : this.auth;
        }

        /**
         * Unlike the other setters, it stores the value before raising bit 4. Both steps come
         * after the null check, so a null argument still leaves the message unchanged.
         */
        private void setAuth(AuthToken value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.auth = value;
                this.bitField0 |= 4;
            }
        }

        public boolean hasExpireTime() {
            return (this.bitField0 & 8) == 8;
        }

        private void setExpireTime(long value) {
            this.bitField0 |= 8;
            this.expireTime = value;
        }

        public boolean hasDescription() {
            return (this.bitField0 & 16) == 16;
        }

        public String getDescription() {
            return this.description;
        }

        private void setDescription(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0 |= 16;
                this.description = value;
            }
        }

        public boolean hasPayload() {
            return (this.bitField0 & 32) == 32;
        }

        private void setPayload(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0 |= 32;
                this.payload = value;
            }
        }

        /**
         * Writes the present fields in ascending field number, then any unknown fields kept from
         * parsing, so a parsed message serializes again with those fields intact. The bit-4 guard
         * matters because getAuth would otherwise emit an empty embedded message for an absent
         * auth.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                output.writeInt64(1, this.version);
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, this.getServiceName());
            }

            if ((this.bitField0 & 4) == 4) {
                output.writeMessage(3, this.getAuth());
            }

            if ((this.bitField0 & 8) == 8) {
                output.writeInt64(4, this.expireTime);
            }

            if ((this.bitField0 & 16) == 16) {
                output.writeString(5, this.getDescription());
            }

            if ((this.bitField0 & 32) == 32) {
                output.writeBytes(6, this.payload);
            }

            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // The value -1 means the size is not yet computed. The first call stores the total,
            // and later calls return it unchanged, so the result reflects the fields as they were
            // at that first call.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0 & 1) == 1) {
                    // Tag byte plus varint: version 150 gives 1 + 2 = 3 bytes, while any negative
                    // version takes 1 + 10 = 11 bytes because int64 varints are sign-extended.
                    size += CodedOutputStream.computeInt64Size(1, this.version);
                }

                if ((this.bitField0 & 2) == 2) {
                    // Counts the tag, the length prefix and the UTF-8 bytes: serviceName "abc"
                    // gives 1 + 1 + 3 = 5.
                    size += CodedOutputStream.computeStringSize(2, this.getServiceName());
                }

                if ((this.bitField0 & 4) == 4) {
                    // Counts the tag, the length prefix and the AuthToken's own getSerializedSize,
                    // which the AuthToken caches separately.
                    size += CodedOutputStream.computeMessageSize(3, this.getAuth());
                }

                if ((this.bitField0 & 8) == 8) {
                    size += CodedOutputStream.computeInt64Size(4, this.expireTime);
                }

                if ((this.bitField0 & 16) == 16) {
                    size += CodedOutputStream.computeStringSize(5, this.getDescription());
                }

                if ((this.bitField0 & 32) == 32) {
                    size += CodedOutputStream.computeBytesSize(6, this.payload);
                }

                // Unknown fields are counted so that the total matches exactly what writeTo emits.
                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Calls toBuilder on the shared default, so the builder starts with no field present.
         */
        public static ServiceInfoBuilder newBuilder() {
            return (ServiceProto.ServiceInfo2.ServiceInfoBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * GeneratedMessageLite requests defaults, parsing, builders, merging and the parser
         * through this method. arg0 and arg1 mean different things in each MethodToInvoke case, as
         * the casts in each branch show.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            ServiceInfo2 other;
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                // No field is required, so the answer does not depend on this message's contents.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Reads tags until the input ends and stores each field into this instance, so the
                // parsed data lands in this; the branch itself returns the default instance. A
                // later occurrence of a scalar or string field overwrites the earlier one, whereas
                // repeated auth entries are merged.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (true) {
                        if (done) {
                            return DEFAULT_INSTANCE;
                        }

                        try {
                            // readTag returns 0 at the end of input, which sets done and ends the
                            // loop on the next pass.
                            int tag = input.readTag();
                            // Each tag is the field number shifted left by three, plus the wire
                            // type: 8 is field 1 as a varint, 18 is field 2 length-delimited, 26
                            // is field 3, 32 is field 4 as a varint, 42 is field 5 and 50 is field
                            // 6.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.bitField0 |= 1;
                                    this.version = input.readInt64();
                                    break;
                                case 18: {
                                    // The string is read before the bit is raised, so a failing
                                    // read leaves serviceName and its bit unchanged.
                                    String s = input.readString();
                                    this.bitField0 |= 2;
                                    this.serviceName = s;
                                    break;
                                }
                                case 26: {
                                    // If auth is already present, the earlier value becomes a
                                    // builder and the new message is merged into it. Fields in the
                                    // second occurrence then win, and fields found only in the
                                    // first survive: a first token "a" followed by an entry
                                    // without a token keeps "a".
                                    AuthToken.AuthTokenBuilder subBuilder = null;
                                    if ((this.bitField0 & 4) == 4) {
                                        subBuilder = this.auth.toBuilder();
                                    }

                                    this.auth = input.readMessage(AuthToken.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.auth);
                                        this.auth = subBuilder.buildPartial();
                                    }

                                    this.bitField0 |= 4;
                                    break;
                                }
                                case 32:
                                    this.bitField0 |= 8;
                                    this.expireTime = input.readInt64();
                                    break;
                                case 42: {
                                    String s = input.readString();
                                    this.bitField0 |= 16;
                                    this.description = s;
                                    break;
                                }
                                case 50:
                                    this.bitField0 |= 32;
                                    this.payload = input.readBytes();
                                    break;
                                // Unrecognised tags are kept in unknownFields so that writeTo can
                                // emit them again. parseUnknownField returns false for an
                                // end-group tag, which also ends this message.
                                default:
                                    if (!this.parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Rethrown unchecked because dynamicMethod declares no checked
                            // exceptions. setUnfinishedMessage attaches this partly filled
                            // message, so the fields read before the failure remain reachable from
                            // the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Any other I/O failure is converted to the same protobuf exception
                            // type, so callers see one kind of parse error.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }

                // This message has no repeated or map fields, so there is nothing further to
                // freeze here.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new ServiceInfoBuilder();
                // Supplies the blank instance that a builder or a parser fills in.
                case NEW_MUTABLE_INSTANCE:
                    return new ServiceInfo2();
                // Merges and other field-by-field visits go through here. Each visit call receives
                // both presence flags and both values, and with the merge visitor other's value
                // wins when other has the field: this version 3 and other version 5 gives 5.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    other = (ServiceInfo2) arg1;
                    this.version = visitor.visitLong(this.hasVersion(), this.version, other.hasVersion(), other.version);
                    this.serviceName = visitor.visitString(this.hasServiceName(), this.serviceName, other.hasServiceName(), other.serviceName);
                    // No presence flags are passed for auth; visitMessage works from the two
                    // references, either of which may be null.
                    this.auth = (AuthToken) visitor.visitMessage(this.auth, other.auth);
                    this.expireTime = visitor.visitLong(this.hasExpireTime(), this.expireTime, other.hasExpireTime(), other.expireTime);
                    this.description = visitor.visitString(this.hasDescription(), this.description, other.hasDescription(), other.description);
                    this.payload = visitor.visitByteString(this.hasPayload(), this.payload, other.hasPayload(), other.payload);
                    // Only a merge copies presence: OR-ing the bits makes every field present in
                    // other present here too, while other visitors leave the bits untouched.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }

                    return this;
                // Double-checked locking on the class creates the parser once. The volatile field
                // ensures that the unlocked check sees a finished object.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ServiceInfo2.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    // Any MethodToInvoke value not handled above is rejected.
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Creates the shared default when the class loads and freezes it before any builder or
            // parser can reach it.
            DEFAULT_INSTANCE = new ServiceInfo2();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public interface AuthTokenOrBuilder extends MessageLiteOrBuilder {
        }

        /**
         * Embedded message with one optional string as field 1; ServiceInfo2 writes it as field 3
         * and merges repeated occurrences.
         */
        public static final class AuthToken extends GeneratedMessageLite<ServiceProto.ServiceInfo2.AuthToken, ServiceProto.ServiceInfo2.AuthToken.AuthTokenBuilder> implements ServiceProto.ServiceInfo2.AuthTokenOrBuilder {
            /**
             * Bit 1 marks the token as present.
             */
            private int bitField0;
            private String token = "";
            private static final ServiceProto.ServiceInfo2.AuthToken DEFAULT_INSTANCE;
            private static volatile Parser<ServiceProto.ServiceInfo2.AuthToken> PARSER;

            private AuthToken() {
            }

            public boolean hasToken() {
                return (this.bitField0 & 1) == 1;
            }

            public String getToken() {
                return this.token;
            }

            private void setToken(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 1;
                    this.token = value;
                }
            }

            /**
             * Emits the token as tag 10 followed by its length and UTF-8 bytes, only when bit 1 is
             * set. An AuthToken with no token and no unknown fields serializes to zero bytes.
             */
            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                if ((this.bitField0 & 1) == 1) {
                    output.writeString(1, this.getToken());
                }

                this.unknownFields.writeTo(output);
            }

            @Override
            public int getSerializedSize() {
                // Cached after the first call, as in ServiceInfo2. A token longer than 127 UTF-8
                // bytes needs a two-byte length prefix, e.g. 200 bytes gives 1 + 2 + 200 = 203.
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    return size;
                } else {
                    size = 0;
                    if ((this.bitField0 & 1) == 1) {
                        size += CodedOutputStream.computeStringSize(1, this.getToken());
                    }

                    size += this.unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                    return size;
                }
            }

            /**
             * Like ServiceInfo2.newBuilder, it starts from the frozen empty default, so no token
             * is present.
             */
            public static ServiceProto.ServiceInfo2.AuthToken.AuthTokenBuilder newBuilder() {
                return (ServiceProto.ServiceInfo2.AuthToken.AuthTokenBuilder) DEFAULT_INSTANCE.toBuilder();
            }

            @Override
            protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                Visitor visitor;
                switch (method) {
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    case MERGE_FROM_STREAM:
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;

                        while (true) {
                            if (done) {
                                return DEFAULT_INSTANCE;
                            }

                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Tag 10 is field 1, length-delimited. A repeated token
                                    // replaces the earlier one, and an unfinished read leaves the
                                    // old value in place.
                                    case 10:
                                        String s = input.readString();
                                        this.bitField0 |= 1;
                                        this.token = s;
                                        break;
                                    default:
                                        if (!this.parseUnknownField(tag, input)) {
                                            done = true;
                                        }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                            }
                        }
                    case MAKE_IMMUTABLE:
                        return null;
                    case NEW_BUILDER:
                        return new ServiceProto.ServiceInfo2.AuthToken.AuthTokenBuilder();
                    case NEW_MUTABLE_INSTANCE:
                        return new ServiceProto.ServiceInfo2.AuthToken();
                    case VISIT:
                        visitor = (Visitor) arg0;
                        ServiceProto.ServiceInfo2.AuthToken other = (ServiceInfo2.AuthToken) arg1;
                        this.token = visitor.visitString(this.hasToken(), this.token, other.hasToken(), other.token);
                        // As in ServiceInfo2, only a merge copies the presence bit from other.
                        if (visitor == MergeFromVisitor.INSTANCE) {
                            this.bitField0 |= other.bitField0;
                        }

                        return this;
                    case GET_PARSER:
                        if (PARSER == null) {
                            synchronized (ServiceProto.ServiceInfo2.AuthToken.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }

                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            /**
             * Returns the shared frozen token that ServiceInfo2.getAuth falls back to when auth is
             * unset.
             */
            public static ServiceProto.ServiceInfo2.AuthToken getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * getParserForType reaches the GET_PARSER branch, so this lazily created parser is the
             * one ServiceInfo2 uses for each field-3 read.
             */
            public static Parser<ServiceProto.ServiceInfo2.AuthToken> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            static {
                DEFAULT_INSTANCE = new ServiceProto.ServiceInfo2.AuthToken();
                DEFAULT_INSTANCE.makeImmutable();
            }

            /**
             * Builds AuthToken values; its private constructor means it is obtained only from
             * newBuilder or the NEW_BUILDER branch.
             */
            public static final class AuthTokenBuilder extends GeneratedMessageLite.Builder<ServiceProto.ServiceInfo2.AuthToken, AuthTokenBuilder> implements ServiceProto.ServiceInfo2.AuthTokenOrBuilder {
                private AuthTokenBuilder() {
                    super(ServiceProto.ServiceInfo2.AuthToken.DEFAULT_INSTANCE);
                }

                /**
                 * copyOnWrite runs first, so a message already returned by build() is not changed
                 * by this call; a null value throws NullPointerException from setToken.
                 */
                public AuthTokenBuilder setToken2(String value) {
                    this.copyOnWrite();
                    ((ServiceProto.ServiceInfo2.AuthToken) this.instance).setToken(value);
                    return this;
                }
            }
        }

        /**
         * Every setter takes the same two steps, copyOnWrite and then the message's private
         * setter, and returns this for chaining, e.g.
         * newBuilder().setVersion2(1).setExpireTime(2).
         */
        public static final class ServiceInfoBuilder extends GeneratedMessageLite.Builder<ServiceInfo2, ServiceInfoBuilder> implements ServiceInfoOrBuilder {
            private ServiceInfoBuilder() {
                super(ServiceProto.ServiceInfo2.DEFAULT_INSTANCE);
            }

            public ServiceInfoBuilder setVersion2(long value) {
                this.copyOnWrite();
                ((ServiceProto.ServiceInfo2) this.instance).setVersion(value);
                return this;
            }

            public ServiceInfoBuilder setServiceName2(String value) {
                this.copyOnWrite();
                ((ServiceProto.ServiceInfo2) this.instance).setServiceName(value);
                return this;
            }

            /**
             * Stores the given AuthToken reference as is and sets bit 4; null throws before
             * anything is stored.
             */
            public ServiceInfoBuilder setAuth(ServiceProto.ServiceInfo2.AuthToken value) {
                this.copyOnWrite();
                ((ServiceProto.ServiceInfo2) this.instance).setAuth(value);
                return this;
            }

            public ServiceInfoBuilder setExpireTime(long value) {
                this.copyOnWrite();
                ((ServiceProto.ServiceInfo2) this.instance).setExpireTime(value);
                return this;
            }

            public ServiceInfoBuilder setDescription(String value) {
                this.copyOnWrite();
                ((ServiceProto.ServiceInfo2) this.instance).setDescription(value);
                return this;
            }

            /**
             * ByteString is immutable, so the caller cannot alter the stored payload afterwards.
             */
            public ServiceInfoBuilder setPayload(ByteString value) {
                this.copyOnWrite();
                ((ServiceProto.ServiceInfo2) this.instance).setPayload(value);
                return this;
            }
        }
    }

    public interface ResultInfoOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Has no setters, and its builder adds none, so values come from parseFrom or from merging.
     * The wire fields are 1 errorCode as int32, 2 errorMsg and 3 timestamp as int64.
     */
    public static final class ResultInfo extends GeneratedMessageLite<ResultInfo, ResultInfo.ResultInfoBuilder> implements ResultInfoOrBuilder {
        // Presence bits: 1 errorCode, 2 errorMsg, 4 timestamp
        private int bitField0;
        private int errorCode;
        private String errorMsg = "";
        private long timestamp;
        private static final ResultInfo DEFAULT_INSTANCE;
        private static volatile Parser<ResultInfo> PARSER;

        private ResultInfo() {
        }

        public boolean hasErrorCode() {
            return (this.bitField0 & 1) == 1;
        }

        /**
         * Returns 0 when the field is absent; hasErrorCode tells an absent code from an explicit
         * 0.
         */
        public int getErrorCode() {
            return this.errorCode;
        }

        public boolean hasErrorMsg() {
            return (this.bitField0 & 2) == 2;
        }

        public String getErrorMsg() {
            return this.errorMsg;
        }

        public boolean hasTimestamp() {
            return (this.bitField0 & 4) == 4;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 1) == 1) {
                // A negative errorCode is sign-extended and written as a 10-byte varint, just like
                // an int64.
                output.writeInt32(1, this.errorCode);
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeString(2, this.getErrorMsg());
            }

            if ((this.bitField0 & 4) == 4) {
                output.writeInt64(3, this.timestamp);
            }

            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0 & 1) == 1) {
                    // errorCode 404 takes 1 tag byte + 2 varint bytes = 3, while -1 takes 1 + 10 =
                    // 11.
                    size += CodedOutputStream.computeInt32Size(1, this.errorCode);
                }

                if ((this.bitField0 & 2) == 2) {
                    size += CodedOutputStream.computeStringSize(2, this.getErrorMsg());
                }

                if ((this.bitField0 & 4) == 4) {
                    size += CodedOutputStream.computeInt64Size(3, this.timestamp);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Parses a complete serialized ResultInfo through the GeneratedMessageLite helper, which
         * runs MERGE_FROM_STREAM on a new instance. Malformed bytes raise
         * InvalidProtocolBufferException, and an empty array yields a message with no field
         * present.
         */
        public static ServiceProto.ResultInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ServiceProto.ResultInfo) parseFrom(DEFAULT_INSTANCE, data);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            Visitor visitor;
            switch (method) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (true) {
                        if (done) {
                            return DEFAULT_INSTANCE;
                        }

                        try {
                            int tag = input.readTag();
                            // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited and 24
                            // is field 3 as a varint; tag 0 marks the end of input.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.bitField0 |= 1;
                                    this.errorCode = input.readInt32();
                                    break;
                                case 18:
                                    // The string is read before bit 2 is raised, so a failing read
                                    // leaves errorMsg and its presence unchanged.
                                    String s = input.readString();
                                    this.bitField0 |= 2;
                                    this.errorMsg = s;
                                    break;
                                case 24:
                                    this.bitField0 |= 4;
                                    this.timestamp = input.readInt64();
                                    break;
                                default:
                                    if (!this.parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new ResultInfoBuilder();
                case NEW_MUTABLE_INSTANCE:
                    return new ServiceProto.ResultInfo();
                case VISIT:
                    visitor = (Visitor) arg0;
                    ServiceProto.ResultInfo other = (ResultInfo) arg1;
                    // With the merge visitor, each of the three values is taken from other only
                    // when other has that field.
                    this.errorCode = visitor.visitInt(this.hasErrorCode(), this.errorCode, other.hasErrorCode(), other.errorCode);
                    this.errorMsg = visitor.visitString(this.hasErrorMsg(), this.errorMsg, other.hasErrorMsg(), other.errorMsg);
                    this.timestamp = visitor.visitLong(this.hasTimestamp(), this.timestamp, other.hasTimestamp(), other.timestamp);
                    // Presence bits are combined only during a merge, for the same reason as in
                    // ServiceInfo2.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }

                    return this;
                case GET_PARSER:
                    // The parser is built once under the class lock and then reused by parseFrom
                    // and by every later call.
                    if (PARSER == null) {
                        synchronized (ServiceProto.ResultInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // The frozen default must exist before parseFrom or a builder uses it.
            DEFAULT_INSTANCE = new ServiceProto.ResultInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Adds no setters of its own and starts from the empty DEFAULT_INSTANCE.
         */
        public static final class ResultInfoBuilder extends GeneratedMessageLite.Builder<ServiceProto.ResultInfo, ResultInfoBuilder> implements ResultInfoOrBuilder {
            private ResultInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }
    }
}
