/*
 * Checks ServiceProto's generated messages: ServiceInfo2 serialises only the two fields that were
 * set, in field order, and ResultInfo parses a hand-built byte array into its error code, message
 * and timestamp.
 */
package com.baidu.swan.facade.requred.serviceproto;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ServiceProtoTest {

    @Test
    public void serviceInfoWritesItsSetFieldsAndResultInfoParses() throws Exception {
        byte[] bytes = ServiceProto.ServiceInfo2.newBuilder().setVersion2(1).setServiceName2("s").build().toByteArray();
        assertArrayEquals(new byte[]{8, 1, 18, 1, 's'}, bytes);

        ServiceProto.ResultInfo result = ServiceProto.ResultInfo.parseFrom(new byte[]{8, 5, 18, 2, 'o', 'k', 24, 7});
        assertEquals(5, result.getErrorCode());
        assertEquals("ok", result.getErrorMsg());
        assertEquals(7, result.getTimestamp());
    }
}
