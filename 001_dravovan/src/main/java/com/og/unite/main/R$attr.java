package com.og.unite.main;

/**
 * No attribute ids are defined, so this class stays empty.
 */
public final class R$attr {
}
