package com.baidu.searchbox.elastic.monitor;

/**
 * A part of the elastic scheduler that counts its work between startRecord and endRecord.
 */
public interface ElasticScheduler {
    enum RecordState {
        UNINITIATED,
        RECORDING,
        RECORD_END
    }

    void startRecord();

    void endRecord();
}
