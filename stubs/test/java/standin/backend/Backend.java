/*
 * Stand-in for the app's backend: its state (accounts, SMS codes, tokens, books, page layers,
 * notebooks and notes, favourites, videos, stored files) and every endpoint under
 * /api.php/1_3/, with the files it serves under /files/ and shared notes under /share/note/.
 * Answers are {status, msg, data} as the app's beans parse them; BackendServer runs it over HTTPS.
 * The catalogue (books with their pages' special areas, templates, goods, app version) comes from
 * data.json beside server.p12; page images and other pictures are solid-colour PNG placeholders
 * made at start, and the areas' web pages and videos (short solid-colour AVI files) too. Under
 * /uploads/ it serves the agreement and privacy pages, and under /files/music/ the reader's songs
 * (ElementCmdCode.MUSIC_LIST's names; eight seconds of a tone each, encoded to mp3 when first asked for).
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFormat;

import cn.robotpen.record.module.RecordAdaptor;
import de.sciss.jump3r.lowlevel.LameEncoder;

final class Backend {

    record Reply(int code, String type, byte[] body) {
    }

    /** An answer other than "200": the status the screens compare, and msg. */
    static final class Fail extends RuntimeException {
        final String status;

        Fail(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static final class Account {
        String id, username, phone, realname, name, id_str, token, registertype = "1", userheadimg = "";
        transient String password;
    }

    static final class Notebook {
        String id, notename;
        int noteNum, count;
        transient String uid;
    }

    static final class Note {
        String id, notename, notebook_id, content, del_flag = "0", modify_user, modify_time, create_user, create_time;
        int top_state;
        transient String uid;
        transient long saved;
    }

    /** A synced page layer ("<pageindex>_note.png" or "<pageindex>_picture.png") and the app's time of it. */
    record Layer(long time, byte[] png) {
    }

    static final String API = "/api.php/1_3/";
    static final String NO_TOKEN = "10000001", NO_DATA = "10000003", BAD_REQUEST = "101", NOT_FOUND = "104";
    /** Their beans read status as an int. */
    static final Set<String> NUMERIC_STATUS = Set.of("user/upload", "user/Complaints");
    private static final Object UNKNOWN = new Object();
    private static final Pattern SONG = Pattern.compile("music/ClassicalArtists-(0[1-9]|1\\d|20)\\.mp3");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsSent = new HashMap<>();
    private final Map<String, String> smsPending = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> catalogue = new LinkedHashMap<>();
    /** The special areas of each catalogue page ("<bookid>/<pageindex>"), as SpecialAreaInfo reads them. */
    private final Map<String, List<Map<String, Object>>> pageAreas = new HashMap<>();
    private final List<Map<String, Object>> myBooks = new ArrayList<>();
    private final Map<String, Map<String, Layer>> layers = new HashMap<>();
    private final List<Notebook> notebooks = new ArrayList<>();
    private final List<Note> notes = new ArrayList<>();
    private final List<Map<String, Object>> favourites = new ArrayList<>();
    private final List<Map<String, Object>> videos = new ArrayList<>();
    private final List<Map<String, Object>> goods = new ArrayList<>();
    private final List<Map<String, Object>> templates = new ArrayList<>();
    private final Map<String, Object> app;
    private long nextId = 1;

    @SuppressWarnings("unchecked")
    Backend() {
        Map<String, Object> data;
        try (InputStreamReader in = new InputStreamReader(Backend.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map<String, Object> book : (List<Map<String, Object>>) data.get("books")) {
            String id = (String) book.get("id");
            int pages = Integer.parseInt((String) book.get("pages"));
            String colour = (String) book.remove("colour");
            byte[] image = png(colour, 3 * Integer.parseInt((String) book.get("codesizewidth")),
                    3 * Integer.parseInt((String) book.get("codesizeheight")));
            Map<String, byte[]> entries = new LinkedHashMap<>();
            for (int page = 0; page < pages; page++) {
                entries.put(page + ".png", image);
                files.put("book/" + id + "/" + page + ".png", image);
            }
            files.put("book/" + id + ".zip", zip(entries));
            book.put("files", "{host}files/book/" + id + ".zip");
            book.put("picture", store("book/" + id + "/cover.png", png((String) book.remove("cover"), 90, 128)));
            boolean baseLayer = Boolean.TRUE.equals(book.get("hasBaseLayer"));
            book.put("bookBaseLayer1", baseLayer ? "{host}files/book/" + id + "/0.png" : "");
            book.put("bookBaseLayer2", baseLayer && pages > 1 ? "{host}files/book/" + id + "/1.png" : "");
            for (Map<String, Object> row : (List<Map<String, Object>>) book.getOrDefault("areas", List.of())) {
                addAreas(book, colour, row);
            }
            book.remove("areas");
            catalogue.put(id, book);
        }
        for (Map<String, Object> template : (List<Map<String, Object>>) data.get("templates")) {
            String path = "template/" + (templates.size() + 1) + ".png";
            store(path, png((String) template.remove("colour"), 210, 297));
            template.put("templateurl", "files/" + path);
            templates.add(template);
        }
        for (Map<String, Object> item : (List<Map<String, Object>>) data.get("goods")) {
            String id = (String) item.get("productId");
            item.put("imageUrl", store("goods/" + id + ".png", png((String) item.remove("colour"), 200, 200)));
            item.put("itemUrl", store("goods/" + id + ".html", html((String) item.get("name"), (String) item.get("descripition"))));
            item.put("appItemUrl", item.get("itemUrl"));
            goods.add(item);
        }
        files.put("uploads/agreement.html", html("用户协议", "这是后台替身提供的用户协议页。",
                "账号、书籍、笔记和收藏保存在后台替身中，只在它运行期间存在。", "点读笔写下的点只在本机的应用与后台替身之间传送。"));
        files.put("uploads/privacy.html", html("隐私政策", "这是后台替身提供的隐私政策页。",
                "应用上传的头像、笔记、图片和视频只保存在后台替身的内存中，它停止即清除。", "短信验证码只打印在本机的控制台上，不会发出。"));
        app = (Map<String, Object>) data.get("app");
        byte[] apk = zip(Map.of("README.txt", ("Stand-in update package " + app.get("versionName")).getBytes(StandardCharsets.UTF_8)));
        app.put("apkUrl", store("app/smartwriting-" + app.get("versionName") + ".apk", apk));
        app.put("apkSize", apk.length);
        app.put("md5", hex("MD5", apk));
    }

    synchronized String lastSmsCode(String phone) {
        return smsSent.get(phone);
    }

    /** The paper of the first catalogue book: its raw book id, which its printed dots carry. */
    int firstRawBookId() {
        return Integer.parseInt((String) catalogue.values().iterator().next().get("rawbookid"));
    }

    synchronized Reply serve(String path, BackendServer.Req req) {
        String file = path.startsWith("/files/") ? path.substring(7) : path.startsWith("/uploads/") ? path.substring(1) : "";
        Matcher song = SONG.matcher(file);
        if (song.matches()) {
            files.computeIfAbsent(file, name -> mp3(Integer.parseInt(song.group(1))));
        }
        if (files.containsKey(file)) {
            return new Reply(200, contentType(path), files.get(file));
        }
        if (path.startsWith("/share/note/")) {
            Note note = notes.stream().filter(n -> n.id.equals(path.substring(12))).findFirst().orElse(null);
            if (note != null) {
                String page = "<html><head><meta charset=\"utf-8\"><title>" + note.notename + "</title></head><body><h1>"
                        + note.notename + "</h1>" + note.content + "</body></html>";
                return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (!path.startsWith(API)) {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String endpoint = path.substring(API.length()).replaceAll("/$", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        Object data;
        try {
            data = call(endpoint, req);
            answer.put("status", "200");
            answer.put("msg", "成功");
        } catch (Fail fail) {
            data = null;
            answer.put("status", fail.status);
            answer.put("msg", fail.getMessage());
        } catch (RuntimeException e) {
            System.err.println("[stand-in backend] " + endpoint + ": " + e);
            data = null;
            answer.put("status", BAD_REQUEST);
            answer.put("msg", "请求参数错误: " + e);
        }
        if (data == UNKNOWN) {
            return new Reply(404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
        }
        if (NUMERIC_STATUS.contains(endpoint)) {
            answer.put("status", Integer.parseInt((String) answer.get("status")));
        }
        answer.put("data", data);
        String json = gson.toJson(answer).replace("{host}", req.base);
        return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private Object call(String endpoint, BackendServer.Req req) {
        switch (endpoint) {
            // Accounts. Passwords arrive as hex SHA-1 and are compared as such.
            case "user/getcodeEx":
            case "user/getCodeForForgetPwdEx": {
                String phone = smsPhone(req);
                boolean known = accounts.containsKey(phone);
                if (endpoint.equals("user/getcodeEx") && known) {
                    throw new Fail("202", "该手机号已注册");
                }
                if (endpoint.equals("user/getCodeForForgetPwdEx") && !known) {
                    throw new Fail("90002003", "该手机号未注册");
                }
                String code = String.format("%04d", random.nextInt(10000));
                smsSent.put(phone, code);
                smsPending.put(phone, code);
                System.out.println("[stand-in SMS] to " + phone + ": 验证码 " + code);
                return null;
            }
            case "user/PhRegisterExNew": {
                String phone = req.get("phone");
                if (accounts.containsKey(phone)) {
                    throw new Fail("202", "该手机号已注册");
                }
                useSmsCode(phone, req.get("code"), "108");
                Account account = new Account();
                account.id = String.valueOf(nextId++);
                account.id_str = "U" + account.id;
                account.phone = phone;
                account.username = account.realname = account.name = req.get("realname");
                account.password = req.get("password");
                accounts.put(phone, account);
                return login(account);
            }
            case "user/loginEx": {
                Account account = accounts.get(req.get("username"));
                if (account == null) {
                    throw new Fail("103", "账号不存在");
                }
                if (!account.password.equalsIgnoreCase(req.get("password"))) {
                    throw new Fail("203", "密码错误");
                }
                return login(account);
            }
            case "user/Retrieve_pwdExNew": {
                Account account = accounts.get(req.get("phone"));
                if (account == null) {
                    throw new Fail("103", "账号不存在");
                }
                useSmsCode(account.phone, req.get("code"), "90003000");
                account.password = req.get("password");
                return null;
            }
            case "user/Reset_password": {
                Account account = user(req);
                if (!account.password.equalsIgnoreCase(req.get("opassword"))) {
                    throw new Fail("103", "原密码错误");
                }
                account.password = req.get("password");
                return null;
            }
            case "Student/Info_revise": {
                Account account = user(req);
                account.realname = account.username = account.name = req.get("realname");
                return null;
            }
            case "user/Get_avatar": {
                Account account = user(req);
                return Map.of("avatar", account.userheadimg, "userheadimg", account.userheadimg);
            }
            case "user/upload": {
                Account account = user(req);
                account.userheadimg = store("avatar/" + account.id + "_" + nextId++ + extension(req, "pic"), file(req, "pic"));
                return Map.of("path", account.userheadimg);
            }
            case "user/Exit_login":
                user(req);
                tokens.remove(req.get("token"));
                return null;
            case "user/Complaints":
                System.out.println("[stand-in feedback] from user " + user(req).id + ": " + req.get("content"));
                return null;

            // Books: the catalogue, the user's activated copies (mybookid), their pages and layers.
            case "bookService/getBookList": {
                user(req);
                List<Map<String, Object>> all = new ArrayList<>(catalogue.values());
                return Map.of("total", String.valueOf(all.size()), "Booklist", page(all, req));
            }
            case "bookService/activeBook": {
                String uid = user(req).id;
                Map<String, Object> book = catalogue.get(req.get("bookId"));
                if (book == null) {
                    throw new Fail(NOT_FOUND, "书籍不存在");
                }
                Map<String, Object> mine = new LinkedHashMap<>(book);
                mine.put("mybookid", String.valueOf(nextId++));
                mine.put("bookid", book.get("id"));
                mine.put("uid", uid);
                mine.put("booknameforuser", req.get("booknameForUser").isEmpty() ? book.get("name") : req.get("booknameForUser"));
                mine.put("coverurlforuser", book.get("picture"));
                mine.put("activetime", req.get("activeTime"));
                myBooks.add(mine);
                return Map.of("mybookid", mine.get("mybookid"), "bookid", mine.get("bookid"));
            }
            case "bookService/mybooklists": {
                String uid = user(req).id;
                List<Map<String, Object>> all = select(myBooks, book -> uid.equals(book.get("uid")));
                return Map.of("total", String.valueOf(all.size()), "BookInfos", page(all, req));
            }
            case "bookService/modifyMyBook": {
                Map<String, Object> mine = myBook(req, req.fields.containsKey("mybookId") ? req.get("mybookId") : req.get("mybookid"));
                if (!req.get("booknameForUser").isEmpty()) {
                    mine.put("booknameforuser", req.get("booknameForUser"));
                }
                for (String part : req.files.keySet()) {
                    mine.put("coverurlforuser", store("cover/" + mine.get("mybookid") + "_" + nextId++ + extension(req, part), req.files.get(part)));
                }
                return null;
            }
            case "bookService/deletemyBook":
                myBooks.remove(myBook(req, req.get("mybookid")));
                layers.remove(req.get("mybookid"));
                return null;
            case "bookService/getBookPageDetail": {
                user(req);
                Map<String, Object> book = catalogue.get(req.get("bookid"));
                if (book == null) {
                    throw new Fail(NOT_FOUND, "书籍不存在");
                }
                List<Map<String, Object>> pages = new ArrayList<>();
                int last = Math.min(Integer.parseInt(req.get("pageend")), Integer.parseInt((String) book.get("pages")));
                for (int index = Math.max(1, Integer.parseInt(req.get("pagestart"))); index <= last; index++) {
                    pages.add(Map.of("pageid", Long.parseLong((String) book.get("id")) * 1000 + index, "pageindex", String.valueOf(index),
                            "pageurl", "{host}files/book/" + book.get("id") + "/" + (index - 1) + ".png",
                            "specialAreaInfos", pageAreas.getOrDefault(book.get("id") + "/" + index, List.of())));
                }
                return Map.of("pageinfos", pages);
            }
            case "bookService/syncPutBookPage": {
                myBook(req, req.get("mybookid"));
                Map<String, Layer> mine = layers.computeIfAbsent(req.get("mybookid"), id -> new HashMap<>());
                long time = Long.parseLong(req.get("timestamp"));
                if (req.files.containsKey("note_pic")) {
                    mine.put(req.get("pageindex") + "_note.png", new Layer(time, req.files.get("note_pic")));
                }
                if (req.files.containsKey("picture_pic")) {
                    mine.put(req.get("pageindex") + "_picture.png", new Layer(time, req.files.get("picture_pic")));
                }
                return null;
            }
            case "bookService/syncDeleteBookPage": {
                myBook(req, req.get("mybookid"));
                Map<String, Layer> mine = layers.getOrDefault(req.get("mybookid"), new HashMap<>());
                mine.remove(req.get("pageindex") + "_note.png");
                mine.remove(req.get("pageindex") + "_picture.png");
                return null;
            }
            case "bookService/appSyncDownloadBookPage": {
                myBook(req, req.get("mybookid"));
                long since = req.get("timestamp").matches("\\d+") ? Long.parseLong(req.get("timestamp")) : 0;
                Map<String, byte[]> newer = new LinkedHashMap<>();
                layers.getOrDefault(req.get("mybookid"), Map.of()).forEach((name, layer) -> {
                    if (layer.time() > since) {
                        newer.put(name, layer.png());
                    }
                });
                if (newer.isEmpty()) {
                    throw new Fail(NO_DATA, "没有新的笔记");
                }
                return Map.of("zipurl", store("sync/" + req.get("mybookid") + "_" + nextId++ + ".zip", zip(newer)));
            }
            case "bookService/putBookPageRemark": {
                String uid = user(req).id;
                for (String part : req.files.keySet()) {
                    store("remark/" + uid + "_" + req.get("bookid") + "_" + nextId++ + extension(req, part), req.files.get(part));
                }
                return null;
            }
            case "bookService/bookTemplate": {
                user(req);
                double proportion = Double.parseDouble(req.get("proportion").replace(',', '.'));
                List<Map<String, Object>> fit = new ArrayList<>();
                for (Map<String, Object> template : select(templates, t -> Math.abs(((Number) t.get("proportion")).doubleValue() - proportion) < 0.005)) {
                    fit.add(Map.of("name", template.get("name"), "templateurl", template.get("templateurl")));
                }
                if (fit.isEmpty()) {
                    throw new Fail(NO_DATA, "没有适合的模板");
                }
                return Map.of("booktemplatelist", fit, "total", fit.size(), "host", "{host}");
            }

            // Favourites: "data" is a JSON text in a form field.
            case "bookService/favourite_upload": {
                String uid = user(req).id;
                for (JsonElement element : JsonParser.parseString(req.get("data")).getAsJsonObject().getAsJsonArray("favouriteInfoBeans")) {
                    Map<String, Object> favourite = gson.fromJson(element, new TypeToken<Map<String, Object>>() { }.getType());
                    if (!select(favourites, f -> uid.equals(f.get("uid")) && Objects.equals(f.get("favouriteURL"), favourite.get("favouriteURL"))).isEmpty()) {
                        throw new Fail("90000001", "已经收藏过了");
                    }
                    long id = nextId++;
                    favourite.remove("isChecked");
                    favourite.put("uid", uid);
                    favourite.put("Id_platfrom", String.valueOf(id));
                    favourite.put("favouriteId", id);
                    favourite.putIfAbsent("favouriteTime", now());
                    favourites.add(0, favourite);
                }
                return null;
            }
            case "bookService/favourite_delete": {
                String uid = user(req).id;
                List<String> ids = new ArrayList<>();
                for (JsonElement element : JsonParser.parseString(req.get("data")).getAsJsonObject().getAsJsonArray("favouriteIds")) {
                    JsonObject object = element.isJsonObject() ? element.getAsJsonObject() : null;
                    ids.add(object == null ? element.getAsString() : object.entrySet().iterator().next().getValue().getAsString());
                }
                if (!favourites.removeIf(f -> uid.equals(f.get("uid")) && ids.contains(f.get("Id_platfrom")))) {
                    throw new Fail(NOT_FOUND, "收藏不存在");
                }
                return null;
            }
            case "bookService/favourite_query": {
                String uid = user(req).id;
                List<Map<String, Object>> all = select(favourites, f -> uid.equals(f.get("uid")));
                return Map.of("favouriteInfoBeans", nonEmpty(page(all, req)), "total", all.size());
            }
            case "bookService/notifyDeviceMac": {
                user(req);
                boolean valid = req.get("deviceMac").matches("[0-9A-F]{12}");
                return Map.of("isValid", valid ? "1001" : "1002", "validMsg", valid ? "设备有效" : "无效的设备地址");
            }
            case "goodsService/queryGoodsList":
                user(req);
                return Map.of("goodsInfoList", page(goods, req), "total", goods.size());

            // Micro-videos: files under "host", rows per user, newest first.
            case "KnowledgeVideo/uploadCourse": {
                String uid = user(req).id;
                String id = String.valueOf(nextId++);
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("uid", uid);
                video.put("courseId", id);
                for (String field : List.of("title", "remark", "size", "status", "channelid")) {
                    video.put(field.equals("channelid") ? "channel" : field, req.get(field));
                }
                video.put("authorName", req.get("authorname"));
                video.put("duration", Long.parseLong(req.get("duration")));
                video.put("issueTime", Long.parseLong(req.get("issueTime")));
                store("video/" + id + ".mp4", file(req, "coursecontent"));
                video.put("courseContent", "files/video/" + id + ".mp4");
                if (req.files.containsKey("cover")) {
                    store("video/" + id + ".png", req.files.get("cover"));
                    video.put("coverUrl", "files/video/" + id + ".png");
                }
                videos.add(0, video);
                return Map.of("courseId", id);
            }
            case "KnowledgeVideo/myVideolist": {
                String uid = user(req).id;
                List<Map<String, Object>> all = select(videos, v -> uid.equals(v.get("uid")));
                return Map.of("microclassinfo", nonEmpty(page(all, req)), "total", all.size(), "host", "{host}");
            }

            // Notebooks and notes. noteid names a notebook, notepageid a note.
            case "notebook/getNoteBookList": {
                String uid = user(req).id;
                List<Notebook> all = select(notebooks, b -> b.uid.equals(uid));
                for (Notebook book : all) {
                    book.noteNum = book.count = select(notes, n -> n.notebook_id.equals(book.id)).size();
                }
                return Map.of("list", nonEmpty(page(all, req)), "total", all.size(), "notetotal", select(notes, n -> n.uid.equals(uid)).size());
            }
            case "notebook/addNoteBook": {
                Notebook book = new Notebook();
                book.uid = user(req).id;
                book.id = String.valueOf(nextId++);
                book.notename = req.get("notename");
                notebooks.add(book);
                return Map.of("noteid", book.id);
            }
            case "notebook/changeNoteName":
                notebook(req, req.get("noteid")).notename = req.get("notename");
                return null;
            case "notebook/removeNoteBook": {
                Notebook book = notebook(req, req.get("noteid"));
                notebooks.remove(book);
                notes.removeIf(n -> n.notebook_id.equals(book.id));
                return null;
            }
            case "notebook/getNotesList": {
                String uid = user(req).id;
                String in = req.get("noteid");
                List<Note> all = sorted(select(notes, n -> n.uid.equals(uid) && (in.isEmpty() || in.equals(n.notebook_id))));
                return Map.of("list", page(all, req), "total", all.size());
            }
            case "notebook/searchNote": {
                String uid = user(req).id;
                String in = req.get("noteid");
                String words = req.get("keywords");
                List<Note> all = sorted(select(notes, n -> n.uid.equals(uid) && (in.isEmpty() || in.equals(n.notebook_id))
                        && (n.notename.contains(words) || n.content.replaceAll("<[^>]*>", "").contains(words))));
                return Map.of("list", nonEmpty(page(all, req)), "total", all.size());
            }
            case "notebook/upLoadNote": {
                String uid = user(req).id;
                Note note = req.get("noteid").isEmpty() ? new Note() : note(req, req.get("noteid"));
                if (!req.get("notebook_id").isEmpty()) {
                    notebook(req, req.get("notebook_id"));
                }
                if (note.id == null) {
                    note.id = String.valueOf(nextId++);
                    note.uid = note.create_user = uid;
                    note.create_time = now();
                    notes.add(note);
                }
                note.notename = req.get("notename");
                note.content = req.get("content");
                note.notebook_id = req.get("notebook_id");
                note.modify_user = uid;
                note.modify_time = now();
                note.saved = nextId++;
                return Map.of("noteid", note.id);
            }
            case "notebook/addNoteInFront":
                note(req, req.get("notepageid")).top_state = "1".equals(req.get("topstate")) ? 1 : 0;
                return null;
            case "notebook/removeNote":
                notes.remove(note(req, req.get("notepageid")));
                return null;
            case "notebook/shareNotehandle":
                return Map.of("shareurl", "{host}share/note/" + note(req, req.get("noteid")).id);
            case "notebook/upLoadNoteImage": {
                String uid = user(req).id;
                return Map.of("imgUrl", store("note/" + uid + "_" + nextId++ + extension(req, "file"), file(req, "file")));
            }

            // App update check (GET or POST, no login; parsed by CheckUpdateTask into VersionModel):
            // data = {versionCode (int), versionName, content (release notes, "###" = line break),
            // apkUrl, apkSize (bytes), md5 (hex of the APK)}. The app compares versionCode with its own.
            case "Order/appUpdate":
                return app;
            default:
                return UNKNOWN;
        }
    }

    /**
     * A row of printed areas on a page: from (x, y), one w × h rectangle (in the pen's raw units)
     * per code, left to right. Each is an area the reader hit-tests (sectiontype "2") that sends its
     * code (actiontype "8", the code in url). A web code (130-139) or video code (3000-3009) also
     * gets its link (sectiontype "1", which dots don't hit), found by the code as rawelementid: the
     * page or video this server keeps for it.
     */
    private void addAreas(Map<String, Object> book, String colour, Map<String, Object> row) {
        String id = (String) book.get("id");
        long page = (Long) row.get("page");
        List<Map<String, Object>> areas = pageAreas.computeIfAbsent(id + "/" + page, key -> new ArrayList<>());
        long x = (Long) row.get("x"), y = (Long) row.get("y"), w = (Long) row.get("w"), h = (Long) row.get("h");
        for (Object code : (List<?>) row.get("codes")) {
            long number = (Long) code;
            long sectionid = (Long.parseLong(id) * 1000 + page) * 100 + areas.size() + 1;
            areas.add(area(id, page, sectionid, String.valueOf(sectionid), String.valueOf(number), x, y, w, h, "8", "2"));
            String link = null;
            if (number >= 130 && number <= 139) {
                link = store("book/" + id + "/area/" + number + ".html", html(book.get("name") + " · 网页 " + number, "第 " + page + " 页 · 网页 " + number));
            } else if (number >= 3000 && number <= 3009) {
                link = store("book/" + id + "/area/" + number + ".avi", avi(colour, 64, 48));
            }
            if (link != null) {
                areas.add(area(id, page, sectionid + 1, String.valueOf(number), link, x, y, w, h, "1", "1"));
            }
            x += w;
        }
    }

    private static Map<String, Object> area(String bookid, long page, long sectionid, String rawelementid, String url,
                                            long x, long y, long w, long h, String actiontype, String sectiontype) {
        Map<String, Object> area = new LinkedHashMap<>();
        area.put("sectionid", sectionid);
        area.put("bookid", bookid);
        area.put("pageindex", String.valueOf(page));
        area.put("url", url);
        area.put("rawelementid", rawelementid);
        area.put("rawstartx", String.valueOf(x));
        area.put("rawstarty", String.valueOf(y));
        area.put("rawendx", String.valueOf(w));
        area.put("rawendy", String.valueOf(h));
        area.put("actiontype", actiontype);
        area.put("sectiontype", sectiontype);
        return area;
    }

    /** The account of the request's token; a uid (or id) sent with it must be that account's. */
    private Account user(BackendServer.Req req) {
        Account account = tokens.get(req.get("token"));
        String uid = req.fields.containsKey("uid") ? req.get("uid") : req.get("id");
        if (account == null || !(uid.isEmpty() || uid.equals(account.id))) {
            throw new Fail(NO_TOKEN, "登录已失效，请重新登录");
        }
        return account;
    }

    private byte[] bytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    private Account login(Account account) {
        account.token = HexFormat.of().formatHex(bytes(16));
        tokens.put(account.token, account);
        return account;
    }

    /** A = Base64 of "phone|type|channel", B = hex SHA-1 of A (unnamed.SmsParamBuilder). */
    private String smsPhone(BackendServer.Req req) {
        if (!hex("SHA-1", req.get("A").getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(req.get("B"))) {
            throw new Fail(BAD_REQUEST, "请求参数错误");
        }
        String[] fields = new String(Base64.getDecoder().decode(req.get("A")), StandardCharsets.UTF_8).split("\\|");
        if (fields.length != 3 || fields[0].isEmpty()) {
            throw new Fail(BAD_REQUEST, "请求参数错误");
        }
        return fields[0];
    }

    private void useSmsCode(String phone, String code, String wrongStatus) {
        if (code.isEmpty() || !code.equals(smsPending.get(phone))) {
            throw new Fail(wrongStatus, "验证码错误");
        }
        smsPending.remove(phone);
    }

    private Map<String, Object> myBook(BackendServer.Req req, String mybookid) {
        String uid = user(req).id;
        return select(myBooks, b -> uid.equals(b.get("uid")) && mybookid.equals(b.get("mybookid"))).stream().findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "书籍不存在"));
    }

    private Notebook notebook(BackendServer.Req req, String id) {
        String uid = user(req).id;
        return select(notebooks, b -> b.uid.equals(uid) && b.id.equals(id)).stream().findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "笔记本不存在"));
    }

    private Note note(BackendServer.Req req, String id) {
        String uid = user(req).id;
        return select(notes, n -> n.uid.equals(uid) && n.id.equals(id)).stream().findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "笔记不存在"));
    }

    /** Pinned notes first, then the last saved. */
    private static List<Note> sorted(List<Note> list) {
        list.sort(Comparator.comparingInt((Note n) -> -n.top_state).thenComparingLong(n -> -n.saved));
        return list;
    }

    private static <T> List<T> select(List<T> list, Predicate<T> test) {
        List<T> selected = new ArrayList<>();
        for (T item : list) {
            if (test.test(item)) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** The page pageNO (or pageNo) of pageSize items, 1-based. */
    private static <T> List<T> page(List<T> all, BackendServer.Req req) {
        String number = req.fields.containsKey("pageNO") ? req.get("pageNO") : req.get("pageNo");
        int size = Math.max(1, Integer.parseInt(req.get("pageSize").isEmpty() ? "10" : req.get("pageSize")));
        int from = Math.min(all.size(), (Math.max(1, Integer.parseInt(number.isEmpty() ? "1" : number)) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Lists whose screens take an empty page as "no data" (10000003). */
    private static <T> List<T> nonEmpty(List<T> page) {
        if (page.isEmpty()) {
            throw new Fail(NO_DATA, "暂无数据");
        }
        return page;
    }

    private byte[] file(BackendServer.Req req, String part) {
        if (!req.files.containsKey(part)) {
            throw new Fail(BAD_REQUEST, "缺少文件 " + part);
        }
        return req.files.get(part);
    }

    private static String extension(BackendServer.Req req, String part) {
        String name = req.fileNames.getOrDefault(part, "");
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        return extension.matches("\\.[a-z0-9]{1,5}") ? extension : "";
    }

    /** Keeps the bytes under /files/ and returns their URL. */
    private String store(String path, byte[] bytes) {
        files.put(path, bytes);
        return "{host}files/" + path;
    }

    private static String contentType(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1);
        return switch (extension) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "zip" -> "application/zip";
            case "apk" -> "application/vnd.android.package-archive";
            case "mp4" -> "video/mp4";
            case "avi" -> "video/x-msvideo";
            case "html" -> "text/html; charset=utf-8";
            case "mp3" -> "audio/mpeg";
            default -> "application/octet-stream";
        };
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String hex(String algorithm, byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid-colour placeholder picture. */
    private static byte[] png(String colour, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), Integer.parseInt(colour.substring(1), 16));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A plain web page: the title, as heading too, and a paragraph a line. */
    private static byte[] html(String title, String... lines) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>");
        for (String line : lines) {
            page.append("<p>").append(line).append("</p>");
        }
        return page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Song N: eight seconds of a quiet tone, a semitone higher than song N - 1, 16 kHz mono, as an mp3 file. */
    private static byte[] mp3(int song) {
        int rate = 16000;
        double hertz = 220 * Math.pow(2, (song - 1) / 12.0);
        ByteBuffer pcm = ByteBuffer.allocate(8 * rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; pcm.hasRemaining(); i++) {
            pcm.putShort((short) (4000 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        LameEncoder encoder = new LameEncoder(new AudioFormat(rate, 16, 1, true, false), 32, LameEncoder.CHANNEL_MODE_MONO,
                LameEncoder.QUALITY_LOWEST, false);
        byte[] buffer = new byte[encoder.getMP3BufferSize()];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < pcm.capacity(); offset += encoder.getPCMBufferSize()) {
            out.write(buffer, 0, encoder.encodeBuffer(pcm.array(), offset, Math.min(encoder.getPCMBufferSize(), pcm.capacity() - offset), buffer));
        }
        out.write(buffer, 0, encoder.encodeFinish(buffer));
        encoder.close();
        return out.toByteArray();
    }

    /** Two seconds of a solid-colour picture, written as the recorder stand-in writes its AVI files. */
    private static byte[] avi(String colour, int width, int height) {
        try {
            File file = File.createTempFile("standin-area", ".avi");
            RecordAdaptor muxer = new RecordAdaptor();
            muxer.setVideoFormat(5, width, height, width, height);
            muxer.start(file.getPath());
            int rgb = Integer.parseInt(colour.substring(1), 16);
            byte[] frame = new byte[width * height * 3];
            for (int i = 0; i < frame.length; i += 3) {
                frame[i] = (byte) rgb;
                frame[i + 1] = (byte) (rgb >> 8);
                frame[i + 2] = (byte) (rgb >> 16);
            }
            for (int i = 0; i < 10; i++) {
                muxer.appendBGR24(frame);
            }
            muxer.end();
            byte[] bytes = Files.readAllBytes(file.toPath());
            file.delete();
            return bytes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
