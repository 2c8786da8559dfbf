package com.baidu.veloce.veloceapp.manifest;

/**
 * A package's manifest lacks something the engine needs.
 */
public class ManifestParseException extends Exception {
    public ManifestParseException(String message) {
        super(message);
    }
}
