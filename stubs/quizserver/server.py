"""Stand-in for the app's quiz server (the real one can't be had here).

It answers the app's reachability check and its four form POSTs, computing the replies
from data.json next to this file. Members live in memory while it runs.
Start: python3 stubs/quizserver/server.py [port]   (127.0.0.1 only, port 8765 by default)
"""
import json
import os
import random
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
APP_REF = "KBS-APP-2020"
CODE_CHARS = "ABCDEFGHJKLMNPRSTUVYZ23456789"
EXTRA_CHARS = "ABCDEFGHIJKLMNOPRSTUVYZ"

with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
with open(os.path.join(HERE, "resim.png"), "rb") as f:
    IMAGE = f.read()

members = {}  # member ref -> {"kod": ..., "used": referral code used or None}
ids = {}      # app / app version -> id string
lock = threading.Lock()


def fail(msj):
    return {"stt": 0, "msj": msj}


def options(answer):
    """The answer's letters plus a few letters not in it, shuffled, joined by ";;"."""
    letters = list(answer.replace(" ", ""))
    others = [c for c in EXTRA_CHARS if c not in letters]
    letters += random.sample(others, 4 + len(letters) % 2)  # an even count fills both tile rows
    random.shuffle(letters)
    return ";;".join(letters)


def register(form, base):
    if form.get("ref") != APP_REF:
        return fail("Uygulama referansı geçersiz.")
    with lock:
        kod = None
        while kod is None or any(m["kod"] == kod for m in members.values()):
            kod = "".join(random.choice(CODE_CHARS) for _ in range(6))
        ref = uuid.uuid4().hex
        members[ref] = {"kod": kod, "used": None}
        pid = ids.setdefault(form.get("uygID", ""), str(len(ids) + 1))
        vid = ids.setdefault((pid, form.get("uygVKod", "")), str(len(ids) + 1))
    return {"stt": 1, "data": [{"adi": "Oyuncu " + kod, "ref": ref, "kod": kod, "pid": pid, "vid": vid,
                                "zmn": time.strftime("%Y-%m-%d %H:%M:%S")}]}


def categories(form, base):
    return {"stt": 1, "data": [{"katID": k["katID"], "katAdi": k["katAdi"],
                                "katSay": sum(1 for s in DATA["sorular"] if s["katID"] == k["katID"]),
                                "katRsm": base + "resim/kat%d.png" % k["katID"]} for k in DATA["kategoriler"]]}


def questions(form, base):
    wanted = form.get("ktgLst", "").split(";;")
    names = {k["katID"]: k["katAdi"] for k in DATA["kategoriler"]}
    data = []
    for s in DATA["sorular"]:
        if str(s["katID"]) in wanted:
            data.append(dict(s, katAdi=names[s["katID"]], sorUzn=len(s["sorCvp"].replace(" ", "")),
                             sorScn=options(s["sorCvp"]), sorRsm=base + "resim/%d.png" % s["sorID"]))
    return {"stt": 1, "data": data}  # empty data: the app shows its no-questions-left alert


def referral(form, base):
    member = members[form["uyeRef"]]
    kod = form.get("refKod", "")
    with lock:
        if member["used"]:
            return fail("Daha önce bir referans kodu kullandınız.")
        if kod == member["kod"]:
            return fail("Kendi referans kodunuzu kullanamazsınız.")
        if not any(m["kod"] == kod for m in members.values()):
            return fail("Bu referans kodu bulunamadı.")
        member["used"] = kod
    return {"stt": 1, "data": []}


ROUTES = {"/uyeReferansAl": register, "/kategoriListesi": categories,
          "/soruListesi": questions, "/uyeReferansKontrol": referral}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = self.path.split("?")[0]
        if path == "/":
            self.send(200, {"stt": 1})
        elif path.startswith("/resim/") and path.endswith(".png"):
            self.send(200, IMAGE, "image/png")
        else:
            self.send(404, fail("Bulunamadı."))

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        route = ROUTES.get(self.path.split("?")[0])
        if route is None:
            return self.send(404, fail("Bulunamadı."))
        if route is not register and form.get("uygRef") != APP_REF:
            return self.send(200, fail("Uygulama referansı geçersiz."))
        if route is not register and form.get("uyeRef") not in members:
            return self.send(200, fail("Üye bulunamadı."))
        self.send(200, route(form, "http://%s/" % self.headers.get("Host", "127.0.0.1:%d" % self.server.server_address[1])))


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler).serve_forever()
