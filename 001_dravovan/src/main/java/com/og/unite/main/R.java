package com.og.unite.main;

public final class R {
}
