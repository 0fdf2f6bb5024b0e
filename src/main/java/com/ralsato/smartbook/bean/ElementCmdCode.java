/*
 * Collects numeric command codes for paging, clearing, zoom, recording, pen colours and widths,
 * music, export and camera actions, plus a list of background music URLs. Every CODE_ value is
 * distinct, so a single switch over an int can tell the commands apart. The int constants are
 * compile-time constants that Java copies into the classes that use them, so a changed value takes
 * effect only after those classes are recompiled. MUSIC_URL_BASE and MUSIC_LIST, by contrast, are
 * computed when this class is first loaded.
 */
package com.ralsato.smartbook.bean;

public class ElementCmdCode {

    /**
     * Ten consecutive codes, 130 through 139; the number in each name equals its value.
     */
    public static final int CODE_WEB_130 = 130;
    public static final int CODE_WEB_131 = 131;
    public static final int CODE_WEB_132 = 132;
    public static final int CODE_WEB_133 = 133;
    public static final int CODE_WEB_134 = 134;
    public static final int CODE_WEB_135 = 135;
    public static final int CODE_WEB_136 = 136;
    public static final int CODE_WEB_137 = 137;
    public static final int CODE_WEB_138 = 138;
    public static final int CODE_WEB_139 = 139;

    public static final int CODE_CLEAR_ALL = 21;
    public static final int CODE_CLEAR_PART = 22;

    /**
     * Page codes are not in name order: left 51 and right 52 come before first 53 and last 54.
     */
    public static final int CODE_PAGE_FIRST = 53;
    public static final int CODE_PAGE_LAST = 54;
    public static final int CODE_PAGE_LEFT = 51;
    public static final int CODE_PAGE_RIGHT = 52;
    public static final int CODE_VIEW_ZOOM_OUT = 111;
    public static final int CODE_PEN_BALL = 115;
    public static final int CODE_VIEW_ZOOM_IN = 112;
    public static final int CODE_VIEW_ZOOM_RESET = 113;
    public static final int CODE_RECORD_AUDIO = 105;
    public static final int CODE_RECORD_AUDIO_FINISH = 106;
    public static final int CODE_RECORD_VIDEO = 101;
    public static final int CODE_RECORD_VIDEO_PAUSE = 107;
    public static final int CODE_RECORD_VIDEO_FINISH = 102;
    /**
     * Ten consecutive codes from 3000 to 3009, far above the other ranges, so they cannot collide
     * with them.
     */
    public static final int CODE_VIDEO_3000 = 3000;
    public static final int CODE_VIDEO_3001 = 3001;
    public static final int CODE_VIDEO_3002 = 3002;
    public static final int CODE_VIDEO_3003 = 3003;
    public static final int CODE_VIDEO_3004 = 3004;
    public static final int CODE_VIDEO_3005 = 3005;
    public static final int CODE_VIDEO_3006 = 3006;
    public static final int CODE_VIDEO_3007 = 3007;
    public static final int CODE_VIDEO_3008 = 3008;
    public static final int CODE_VIDEO_3009 = 3009;


    /**
     * Each width code equals the number in its name, running from 1 to 10.
     */
    public static final int CODE_LINE_WIDTH_1 = 1;
    public static final int CODE_LINE_WIDTH_2 = 2;
    public static final int CODE_LINE_WIDTH_3 = 3;
    public static final int CODE_LINE_WIDTH_4 = 4;
    public static final int CODE_LINE_WIDTH_5 = 5;
    public static final int CODE_LINE_WIDTH_6 = 6;
    public static final int CODE_LINE_WIDTH_7 = 7;
    public static final int CODE_LINE_WIDTH_8 = 8;
    public static final int CODE_LINE_WIDTH_9 = 9;
    public static final int CODE_LINE_WIDTH_10 = 10;

    /**
     * Colour codes fill the run 31 to 40 with no gaps, starting with black and ending with grey.
     */
    public static final int CODE_COLOR_BLACK = 31;
    public static final int CODE_COLOR_SKY_BLUE = 32;
    public static final int CODE_COLOR_RED = 33;
    public static final int CODE_COLOR_YELLOW = 34;
    public static final int CODE_COLOR_BLUE = 35;
    public static final int CODE_COLOR_GREEN = 36;
    public static final int CODE_COLOR_PURPLE = 37;
    public static final int CODE_COLOR_ORANGE = 38;
    public static final int CODE_COLOR_WHITE = 39;
    public static final int CODE_COLOR_GREY = 40;
    public static final int CODE_EXPORT_PDF = 80;
    public static final int CODE_MY_PDFS = 81;
    public static final int CODE_MY_VIDEOS = 75;
    public static final int CODE_SHARE = 103;
    public static final int CODE_FILTER = 4000;

    public static final int CODE_CAMERA_SWITCH = 60;
    public static final int CODE_CAMERA_OPEN = 61;
    public static final int CODE_INSERT_PIC = 104;

    public static final int CODE_TEMPLATE = 600;

    /**
     * Inclusive bounds, 150 and 179, of one block of music codes. The four playback controls below
     * use 140 to 143, which lie outside this block.
     */
    public static final int CODE_MUSIC_FIRST = 150;
    public static final int CODE_MUSIC_LAST = 179;

    public static final int CODE_MUSIC_START_OR_STOP = 140;
    public static final int CODE_MUSIC_STOP = 141;
    public static final int CODE_MUSIC_NEXT = 142;
    public static final int CODE_MUSIC_PREV = 143;


    /**
     * The base ends with a slash, so file names are appended directly without a separator. One
     * setting points it at another host: the system property "smartwriting.music".
     */
    public static final String MUSIC_URL_BASE = System.getProperty("smartwriting.music", "http://media.example/uploads/music/");

    /**
     * Built by string concatenation when the class loads, so the base read from the system
     * property at that moment is fixed for all twenty entries, and setting the property later has
     * no effect. Index 0 holds file 01 and index 19 holds file 20.
     */
    public static final String[] MUSIC_LIST = new String[]{
            MUSIC_URL_BASE + "ClassicalArtists-01.mp3",//1
            MUSIC_URL_BASE + "ClassicalArtists-02.mp3",
            MUSIC_URL_BASE + "ClassicalArtists-03.mp3",
            MUSIC_URL_BASE + "ClassicalArtists-04.mp3",//4
            MUSIC_URL_BASE + "ClassicalArtists-05.mp3",//5
            MUSIC_URL_BASE + "ClassicalArtists-06.mp3",
            MUSIC_URL_BASE + "ClassicalArtists-07.mp3",
            MUSIC_URL_BASE + "ClassicalArtists-08.mp3",
            MUSIC_URL_BASE + "ClassicalArtists-09.mp3",//9
            MUSIC_URL_BASE + "ClassicalArtists-10.mp3",//10
            MUSIC_URL_BASE + "ClassicalArtists-11.mp3",
            MUSIC_URL_BASE + "ClassicalArtists-12.mp3",
            MUSIC_URL_BASE + "ClassicalArtists-13.mp3",
            MUSIC_URL_BASE + "ClassicalArtists-14.mp3",//14
            MUSIC_URL_BASE + "ClassicalArtists-15.mp3",//15
            MUSIC_URL_BASE + "ClassicalArtists-16.mp3",
            MUSIC_URL_BASE + "ClassicalArtists-17.mp3",
            MUSIC_URL_BASE + "ClassicalArtists-18.mp3",//18
            MUSIC_URL_BASE + "ClassicalArtists-19.mp3",//19
            MUSIC_URL_BASE + "ClassicalArtists-20.mp3",
    };

    /**
     * Equals the twenty entries of MUSIC_LIST, so keep the two equal when tracks are added or
     * removed.
     */
    public static final int MAX_MUSIC_COUNT = 20;

    public static final int BOOK_RAW_ID = 8;
}
