package com.ralsato.smartbook.util;

import unnamed.qp;

/**
 * Declares nothing; all behaviour comes from qp.
 */
public final class MyGlideApp extends qp{
}
