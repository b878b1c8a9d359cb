/*
 * calccore.c: STAND-IN for the maker's native calculator engine (libcalccore.so), which cannot be
 * had. It implements the native methods of com.zenvavo.laurene.calccore.CalcCore that the app calls,
 * over JNI, with a plain model of a construction calculator that computes from the keys it is sent.
 * It models:
 *  - + - x / = with chained operations, point, backspace, clear, +/-, pi, x^2, square root, %;
 *    division by zero (or a zero fraction denominator) is an error: main display and
 *    GetScreen(0) "ERROR"; a unit mismatch (length + area, ...) is an error with GetScreen(0) "DIM ".
 *    While in error every key but clear (46) and backspace (39), which clears it, is ignored.
 *  - values with a dimension: none, length, area, volume, density, held in inches^n or lb/ft3.
 *    A unit key after typed digits gives the number in that unit ("5 ft"); digits typed right after a
 *    length unit key add to it ("5 ft 6 in 1 / 2" is 5'6-1/2"; a bare number there is inches);
 *    a unit key on a shown value converts it ("5 ft" then "in" is 60 inches). Length x length is
 *    area, x length again volume. Inches and feet-inch (key 34) show in inch fractions rounded to
 *    the FracRes preference; other units show decimals.
 *  - trig mode after Init(2): keys 31/32/33 are sin/cos/tan of degrees; Init(other) is normal mode.
 *  - Init(mode) clears the calculation and sets the mode (preferences stay); TotalReset also resets
 *    the preferences (the mode stays); clear (46) keeps both.
 *  - preferences (table below), and contexts: 2 slots (0 calculator state with trig mode,
 *    1 preferences), fixed sizes; a slot of the wrong length is ignored. The live state belongs to
 *    the context last created or restored; saving another context while that one is live (a working
 *    context pushed over the calculator's) takes only the preferences and keeps its calculation.
 *    After Init or TotalReset the live state belongs to none, and a save takes it whole.
 * Keys: 0-9 digits, 10 minus, 11 plus, 12 times, 13 divide, 14 equals, 15 point, 19 %, 20 x^2,
 *   21 root, 31-33 trig, 38 fraction bar, 39 backspace, 46 clear, 66-69 "/4" "/8" "/16" "/32",
 *   70 +/-, 71 pi; unit keys 30 m, -7 cm, -9 mm, 35 yd, 36 ft, 37 in, 34 feet-inch,
 *   -30 MT/m3, -31 kg/m3, -32 T/yd3, -33 lb/yd3, -34 lb/ft3. KeyPressWidget maps 60->30,
 *   51/52/53->35/36/37, 54..59 do nothing. Any other key leaves everything alone. KeyPress ignores
 *   its isKeyDown flag: every call is one key press.
 * Annunciators (GetAnnunciator): 0 "STORED" (after writePreferences stored a value, until the next
 *   key), 1 "*" warning (in error), 2 "MEM" (no memory keys: never set), 3 "SQ",
 *   4 "kG", 5 "LB", 6 "Ton", 7 "Per", 8 "CU", 10 "FEET", 11 "YD", 12 "M", 13 "CM", 14 "MM",
 *   17 "INCH". Feet-inch shows main = feet, inch display = inches, numerator, denominator "/16".
 * GetScreen(0): pending operation ("12 +"), the length typed so far during a compound entry, or
 *   the error; other lines are empty.
 * Preferences (readPreferences returns the type, -1 for an unknown key; the direct buffer holds
 *   int32 list/toggle value, int32 unit, double value; sizePrefData is its size). With last=true a
 *   type 1/5/6 value is shown over the calculator's state until the next key,
 *   which starts editing that value with the calculator's state kept aside; storing the edited
 *   value brings the calculator back. Contexts do not keep that view. writePreferences takes a type
 *   3/4 value from the buffer (range-checked), a type 1/5/6 one from the display (false when its
 *   dimension is not length/none/density), then shows "STORED".
 *   key             type default        meaning
 *   FracRes         3    3 (1/16)       fraction resolution, list 0..5 = 1/2 1/4 1/8 1/16 1/32 1/64
 *   RecordTape      4    1              record the tape (a stored toggle)
 *   OnCenter        1    16 in          on-centre spacing
 *   BoardLength     1    8 ft           board length
 *   Waste           5    10             waste percentage
 *   ConcreteWeight  6    150 lb/ft3     concrete density
 *   GravelWeight    6    2800 lb/yd3    gravel density
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PI 3.14159265358979323846
enum { D_NONE, D_LEN, D_AREA, D_VOL, D_DENS };
enum { U_NONE, U_FIF, U_FT, U_IN, U_YD, U_M, U_CM, U_MM, U_MTM3, U_KGM3, U_TYD3, U_LBYD3, U_LBFT3 };
/* inches per length unit, lb/ft3 per density unit */
static const double FACT[] = { 1, 12, 12, 1, 36, 39.37007874015748, 0.3937007874015748,
	0.03937007874015748, 62.42796057614462, 0.06242796057614462, 2000.0 / 27, 1.0 / 27, 1 };
static const int ANN_OF[] = { 0, 10, 10, 17, 11, 12, 13, 14, 6, 4, 6, 5, 5 }; /* unit or weight */
static const int DENS_LEN[] = { 0, 0, 0, 0, 0, 0, 0, 0, U_M, U_M, U_YD, U_YD, U_FT };
static const int DEF_UNIT[] = { U_NONE, U_IN, U_IN, U_IN, U_LBFT3 };
static const char *const ANN[18] = { "STORED", "*", "MEM", "SQ", "kG", "LB", "Ton", "Per", "CU",
	"", "FEET", "YD", "M", "CM", "MM", "", "", "INCH" };
static const char *const OPS[] = { "-", "+", "\xC3\x97", "\xC3\xB7" };

typedef struct {
	double x, y;                         /* value and pending operand, base units */
	char ent[20], fnum[12], fden[12], msg[12];   /* typed number, typed fraction, error message */
	int32_t dim, unit, ydim, yunit, op;  /* op: 0 or the key 10..13 */
	int32_t entering, frac, compound, fresh, error, trig;
	int32_t unitkey, stored;
} State;
typedef struct { int32_t ival, unit; double val; } PrefVal;
#define NPREF 7
typedef struct { PrefVal v[NPREF]; } Prefs;
static const struct { const char *key; int type, max, unit; double def; } PT[NPREF] = {
	{ "FracRes", 3, 5, U_NONE, 3 }, { "RecordTape", 4, 1, U_NONE, 1 },
	{ "OnCenter", 1, 0, U_IN, 16 }, { "BoardLength", 1, 0, U_FT, 96 },
	{ "Waste", 5, 0, U_NONE, 10 }, { "ConcreteWeight", 6, 0, U_LBFT3, 150 },
	{ "GravelWeight", 6, 0, U_LBYD3, 2800.0 / 27 } };
static const int PDIM[] = { 0, D_LEN, 0, 0, 0, D_NONE, D_DENS };

typedef struct { char main[48], inch[24], num[24], den[24]; char on[18]; } Disp;
static State S;
static Prefs P;
static Disp D;
static char screen[160];
static int prefshow;   /* 1 + index of the preference shown by readPreferences(.., true), or 0 */
static State aside;    /* the calculator's state, kept while a shown preference is being edited */
static int editing;
#define NCTX 16
static struct { int used; State s; Prefs p; } C[NCTX];
static int cur = -1;   /* the context whose state is live, or -1 */

static double scale(int dim, int unit) { return dim == D_DENS ? FACT[unit] : pow(FACT[unit], dim); }

static long long gcd(long long a, long long b) { return b ? gcd(b, a % b) : a; }

static void fif(Disp *d, double x, int feet) {
	long long dn = 2LL << P.v[0].ival, n = llround(fabs(x) * dn), ft = feet ? n / (12 * dn) : 0;
	long long in = (n - ft * 12 * dn) / dn, f = n % dn, g = gcd(dn, f);
	const char *sg = (x < 0 && n) ? "-" : "";
	if (ft) { snprintf(d->main, sizeof d->main, "%s%lld", sg, ft); sg = ""; d->on[10] = 1; }
	snprintf(d->inch, sizeof d->inch, "%s%lld", sg, in);
	d->on[17] = 1;
	if (!f) return;
	snprintf(d->num, sizeof d->num, "%lld", f / g);
	snprintf(d->den, sizeof d->den, "/%lld", dn / g);
}

static void show(Disp *d, double x, int dim, int unit) {
	memset(d, 0, sizeof *d);
	if (dim == D_LEN && (unit == U_FIF || unit == U_IN) && fabs(x) < 1e12) { fif(d, x, unit == U_FIF); return; }
	snprintf(d->main, sizeof d->main, "%.10g", x / scale(dim, unit));
	if (!strcmp(d->main, "-0")) strcpy(d->main, "0");
	if (dim == D_AREA) d->on[3] = 1;
	if (dim == D_VOL || dim == D_DENS) d->on[8] = 1;
	if (dim == D_DENS) { d->on[7] = 1; d->on[ANN_OF[DENS_LEN[unit]]] = 1; }
	if (dim) d->on[ANN_OF[unit]] = 1;
}

/* one line of text for a value: 5' 6-1/2", 60", 1.524 M, 12 SQ FEET, 150 LB Per CU FEET */
static void describe(char *o, size_t n, double x, int dim, int unit) {
	Disp t;
	show(&t, x, dim, unit);
	if (t.inch[0]) {
		snprintf(o, n, "%s%s%s%s%s%s\"", t.main, t.main[0] ? "' " : "", t.inch, t.num[0] ? "-" : "", t.num, t.den);
		return;
	}
	snprintf(o, n, "%s", t.main);
	for (int i = 3; i < 18; i++)
		if (t.on[i]) snprintf(o + strlen(o), n - strlen(o), " %s", ANN[i]);
}

static void render_parts(void) {
	memset(&D, 0, sizeof D);
	screen[0] = 0;
	if (prefshow) { show(&D, P.v[prefshow - 1].val, PDIM[PT[prefshow - 1].type], P.v[prefshow - 1].unit); return; }
	if (S.error) { strcpy(D.main, "ERROR"); snprintf(screen, sizeof screen, "%s", S.msg); D.on[1] = 1; return; }
	if (S.op) {
		describe(screen, 120, S.y, S.ydim, S.yunit);
		snprintf(screen + strlen(screen), sizeof screen - strlen(screen), " %s", OPS[S.op - 10]);
	}
	if (S.entering && S.compound) {
		size_t l = strlen(screen);
		describe(screen + l + (l > 0), sizeof screen - l - 1, S.x, S.dim, S.unit);
		if (l) screen[l] = ' ';
	}
	if (!S.entering) { show(&D, S.x, S.dim, S.unit); return; }
	snprintf(D.main, sizeof D.main, "%s", S.ent[0] || S.frac ? S.ent : "0");
	if (S.frac) { strcpy(D.num, S.fnum); snprintf(D.den, sizeof D.den, "/%s", S.fden); }
}

static void render(void) { render_parts(); D.on[0] = S.stored != 0; }

static void fail(const char *m) {
	S.error = 1; S.entering = S.op = S.compound = 0;
	snprintf(S.msg, sizeof S.msg, "%s", m);
}

static void set(double v, int dim, int unit) {
	if (!isfinite(v)) { fail("ERROR"); return; }
	S.x = v; S.dim = dim; S.unit = dim ? unit : U_NONE; S.fresh = 1; S.compound = 0;
}

static int mix(int a, int b) { return a == b ? a : (a <= U_YD && b <= U_YD) ? U_FIF : b; }

/* ends the typed entry: u is the unit key that ends it, or U_NONE */
static void finish_entry(int u) {
	if (!S.entering) return;
	int fr = S.frac, comp = S.compound;
	double e = fr ? (atof(S.fden) != 0 ? atof(S.fnum) / atof(S.fden) : NAN) : atof(S.ent);
	S.entering = S.frac = 0;
	if (isnan(e)) { fail("ERROR"); return; }
	if (u >= U_MTM3) { set(e * FACT[u], D_DENS, u); return; }
	if (u == U_NONE && !comp) { set(e, fr ? D_LEN : D_NONE, fr ? U_IN : U_NONE); return; }
	if (u == U_NONE) u = (fr || S.unit <= U_YD) ? U_IN : S.unit;
	set(comp ? S.x + (S.x < 0 ? -e : e) * FACT[u] : e * FACT[u], D_LEN, comp ? mix(S.unit, u) : u);
}

static void compute(void) {
	double a = S.y, b = S.x, r;
	int da = S.ydim, db = S.dim, rd, ru = da ? S.yunit : S.unit;
	if (S.op == 10 || S.op == 11) {
		if (da && db && da != db) { fail("DIM "); return; }
		if (!da) a *= scale(db, S.unit);
		if (!db) b *= scale(da, S.yunit);
		rd = da ? da : db;
		if (rd == D_LEN && (S.yunit == U_FIF || S.unit == U_FIF)) ru = U_FIF;
		r = S.op == 11 ? a + b : a - b;
	} else if (S.op == 12) {
		rd = da + db;
		if (da && db && (da == D_DENS || db == D_DENS || rd > D_VOL)) { fail("DIM "); return; }
		r = a * b;
	} else {
		if (b == 0) { fail("ERROR"); return; }
		if (da == db) rd = D_NONE;
		else if (!db) rd = da;
		else if (da == D_DENS || db == D_DENS || db > da) { fail("DIM "); return; }
		else rd = da - db;
		r = a / b;
	}
	set(r, rd, ru);
}

static int unit_of_key(int k) {
	switch (k) {
	case 30: return U_M; case -7: return U_CM; case -9: return U_MM; case 35: return U_YD;
	case 36: return U_FT; case 37: return U_IN; case 34: return U_FIF; case -30: return U_MTM3;
	case -31: return U_KGM3; case -32: return U_TYD3; case -33: return U_LBYD3; case -34: return U_LBFT3;
	}
	return U_NONE;
}

static void unit_key(int u) {
	int dens = u >= U_MTM3;
	if (S.entering) { finish_entry(u); if (!S.error && !dens) S.compound = 1; return; }
	S.compound = 0;
	if (!S.dim) set(S.x * FACT[u], dens ? D_DENS : D_LEN, u);
	else if (dens == (S.dim == D_DENS)) S.unit = u;
}

static void append(char *s, size_t n, char c) {
	size_t l = strlen(s);
	if (l + 1 < n) { s[l] = c; s[l + 1] = 0; }
}

static void calc_reset(void);
static void materialize(void);

static int key(int k) {
	int u = unit_of_key(k), known = 1;
	materialize();
	if (S.error && k != 46 && k != 39) return 0;
	S.stored = 0;
	S.unitkey = u != U_NONE;
	if (u) { unit_key(u); render(); return 1; }
	if (k >= 0 && k <= 9) {
		if (!S.entering) { S.entering = 1; S.frac = 0; S.ent[0] = S.fnum[0] = S.fden[0] = 0; }
		if (S.frac == 1) { if (strlen(S.fden) < 6) append(S.fden, sizeof S.fden, '0' + k); }
		else if (!S.frac && strlen(S.ent) < 15) {
			if (!strcmp(S.ent, "0") || !strcmp(S.ent, "-0")) S.ent[strlen(S.ent) - 1] = 0;
			append(S.ent, sizeof S.ent, '0' + k);
		}
	} else switch (k) {
	case 15:
		if (!S.entering) { S.entering = 1; S.frac = 0; S.ent[0] = 0; }
		if (!S.frac && !strchr(S.ent, '.')) {
			if (!S.ent[0] || !strcmp(S.ent, "-")) append(S.ent, sizeof S.ent, '0');
			append(S.ent, sizeof S.ent, '.');
		}
		break;
	case 38: case 66: case 67: case 68: case 69:
		if (S.entering && S.frac < 2 && (S.frac || S.ent[0])) {
			if (!S.frac) { strcpy(S.fnum, S.ent); S.ent[0] = S.fden[0] = 0; S.frac = 1; }
			if (k != 38) { snprintf(S.fden, sizeof S.fden, "%d", 4 << (k - 66)); S.frac = 2; }
		}
		break;
	case 39:
		if (!S.error) {
			if (!S.entering) break;
			if (S.frac == 1 && S.fden[0]) S.fden[strlen(S.fden) - 1] = 0;
			else if (S.frac) { strcpy(S.ent, S.fnum); S.frac = 0; }
			else if (S.ent[0]) S.ent[strlen(S.ent) - 1] = 0;
			break;
		}
		/* erasing an error clears it: the legacy and fast-fractions layouts have no clear key */
		/* fall through */
	case 46:
		S.x = S.y = 0;
		S.dim = S.unit = S.ydim = S.yunit = S.op = S.entering = S.frac = S.compound = S.fresh = S.error = 0;
		break;
	case 10: case 11: case 12: case 13:
		finish_entry(U_NONE);
		if (S.error) break;
		if (S.op && S.fresh) compute();
		if (S.error) break;
		S.y = S.x; S.ydim = S.dim; S.yunit = S.unit; S.op = k; S.fresh = S.compound = 0;
		break;
	case 14:
		finish_entry(U_NONE);
		if (S.error) break;
		if (S.op) {
			compute();
			S.op = 0;
		}
		S.compound = 0;
		break;
	case 70:
		if (S.entering) {
			char *s = S.frac ? S.fnum : S.ent;
			if (s[0] == '-') memmove(s, s + 1, strlen(s));
			else if (strlen(s) + 2 < sizeof S.fnum) { memmove(s + 1, s, strlen(s) + 1); s[0] = '-'; }
			break;
		}
		set(-S.x, S.dim, S.unit);
		break;
	case 19: case 20: case 21: case 71: case 31: case 32: case 33:
		if (k >= 31 && k <= 33 && !S.trig) { known = 0; break; }
		finish_entry(U_NONE);
		if (S.error) break;
		if (k == 71) set(PI, D_NONE, U_NONE);
		else if (k == 20) { if (S.dim > D_LEN) fail("DIM "); else set(S.x * S.x, S.dim * 2, S.unit); }
		else if (k == 21) {
			if (S.x < 0) fail("ERROR");
			else if (S.dim == D_NONE || S.dim == D_AREA) set(sqrt(S.x), S.dim / 2, S.unit);
			else fail("DIM ");
		} else if (k == 19) {
			if (S.op == 10 || S.op == 11) set(S.y * (S.x / scale(S.dim, S.unit)) / 100, S.ydim, S.yunit);
			else set(S.x / 100, S.dim, S.unit);
		} else {
			double a = S.x / scale(S.dim, S.unit) * PI / 180;
			set(k == 31 ? sin(a) : k == 32 ? cos(a) : tan(a), D_NONE, U_NONE);
		}
		break;
	default:
		known = 0;
	}
	render();
	return known;
}

static void calc_reset(void) {
	prefshow = 0;
	editing = 0;
	int trig = S.trig;
	memset(&S, 0, sizeof S);
	S.trig = trig;
}

/* a key on a shown preference starts from that value */
static void materialize(void) {
	int i = prefshow - 1;
	if (i < 0) return;
	State kept = S;
	calc_reset();
	aside = kept;
	editing = 1;
	set(P.v[i].val, PDIM[PT[i].type], P.v[i].unit);
}

static void prefs_reset(Prefs *p) {
	for (int i = 0; i < NPREF; i++) {
		p->v[i].ival = PT[i].type == 3 || PT[i].type == 4 ? (int)PT[i].def : 0;
		p->v[i].unit = PT[i].unit;
		p->v[i].val = PT[i].type == 3 || PT[i].type == 4 ? 0 : PT[i].def;
	}
}

static int okunit(int dim, int u) {
	return dim == D_NONE ? u == U_NONE : dim == D_DENS ? (u >= U_MTM3 && u <= U_LBFT3) : (u >= U_FIF && u <= U_MM);
}

/* keeps data from exported bytes within the ranges the code indexes with */
static void fix(State *s, Prefs *p) {
	if (s->dim < 0 || s->dim > D_DENS) s->dim = D_NONE;
	if (s->ydim < 0 || s->ydim > D_DENS) s->ydim = D_NONE;
	if (!okunit(s->dim, s->unit)) s->unit = DEF_UNIT[s->dim];
	if (!okunit(s->ydim, s->yunit)) s->yunit = DEF_UNIT[s->ydim];
	if (s->op < 10 || s->op > 13) s->op = 0;
	if (s->frac < 0 || s->frac > 2) s->frac = 0;
	if (!isfinite(s->x)) s->x = 0;
	if (!isfinite(s->y)) s->y = 0;
	s->ent[sizeof s->ent - 1] = s->fnum[sizeof s->fnum - 1] = s->fden[sizeof s->fden - 1] = s->msg[sizeof s->msg - 1] = 0;
	for (int i = 0; i < NPREF; i++) {
		PrefVal *v = &p->v[i];
		if ((PT[i].type == 3 || PT[i].type == 4) && (v->ival < 0 || v->ival > PT[i].max)) v->ival = (int)PT[i].def;
		if (PT[i].type != 3 && PT[i].type != 4 && (!okunit(PDIM[PT[i].type], v->unit) || !isfinite(v->val))) {
			v->unit = PT[i].unit; v->val = PT[i].def;
		}
	}
}

static int pref_index(JNIEnv *e, jstring key) {
	int r = -1;
	const char *k = key ? (*e)->GetStringUTFChars(e, key, NULL) : NULL;
	if (!k) return -1;
	for (int i = 0; i < NPREF; i++)
		if (!strcmp(k, PT[i].key)) r = i;
	(*e)->ReleaseStringUTFChars(e, key, k);
	return r;
}

static PrefVal *prefbuf(JNIEnv *e, jobject buf) {
	if (!buf || (*e)->GetDirectBufferCapacity(e, buf) < (jlong)sizeof(PrefVal)) return NULL;
	return (PrefVal *)(*e)->GetDirectBufferAddress(e, buf);
}

static int valid(int h) { return h >= 0 && h < NCTX && C[h].used; }

static int take(JNIEnv *e, int h, jobjectArray data) {
	int n = data ? (*e)->GetArrayLength(e, data) : 0, taken = 0;
	for (int i = 0; i < n && i < 2; i++) {
		jbyteArray b = (jbyteArray)(*e)->GetObjectArrayElement(e, data, i);
		jsize len = i ? sizeof(Prefs) : sizeof(State);
		if (b && (*e)->GetArrayLength(e, b) == len) {
			(*e)->GetByteArrayRegion(e, b, 0, len, i ? (jbyte *)&C[h].p : (jbyte *)&C[h].s);
			taken++;
		}
		if (b) (*e)->DeleteLocalRef(e, b);
	}
	fix(&C[h].s, &C[h].p);
	return taken;
}

static jstring str(JNIEnv *e, const char *s) { return (*e)->NewStringUTF(e, s); }

#define JF(ret, name) JNIEXPORT ret JNICALL Java_com_zenvavo_laurene_calccore_CalcCore_##name
#define A JNIEnv *e, jclass c

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *r) {
	calc_reset();
	prefs_reset(&P);
	render();
	return JNI_VERSION_1_6;
}

JF(jboolean, Init)(A, jint mode) { calc_reset(); cur = -1; S.trig = mode == 2; render(); return JNI_TRUE; }
JF(jboolean, KeyPress)(A, jint k, jboolean down) { return key(k) ? JNI_TRUE : JNI_FALSE; }
JF(jboolean, KeyPressWidget)(A, jint k) {
	if (k == 60) k = 30;
	else if (k >= 51 && k <= 53) k -= 16;
	else if (k >= 54 && k <= 59) k = 16;
	return key(k) ? JNI_TRUE : JNI_FALSE;
}
JF(jboolean, TotalReset)(A) { calc_reset(); cur = -1; prefs_reset(&P); render(); return JNI_TRUE; }
JF(void, DisplayCopy)(A) { materialize(); finish_entry(U_NONE); S.compound = 0; render(); }
JF(jstring, GetDenominator)(A) { return str(e, D.den); }
JF(jstring, GetNumerator)(A) { return str(e, D.num); }
JF(jstring, GetInchDisplay)(A) { return str(e, D.inch); }
JF(jstring, GetMainDisplay)(A) { return str(e, D.main); }
JF(jstring, GetScreen)(A, jint n) { return str(e, n == 0 ? screen : ""); }
JF(jstring, GetAnnunciator)(A, jint n) { return str(e, n >= 0 && n < 18 && D.on[n] ? ANN[n] : ""); }
JF(jboolean, isUnitKey)(A) { return S.unitkey != 0; }
JF(jboolean, UAnnuncHasNum)(A) { return strpbrk(screen, "0123456789") != NULL; }
JF(void, updateStackDisplay)(A) { render(); }
JF(jint, sizePrefData)(A) { return sizeof(PrefVal); }
JF(jint, readPreferenceInt)(A, jobject buf) { PrefVal *b = prefbuf(e, buf); return b ? b->ival : 0; }
JF(void, setPreference)(A, jobject buf, jint v) { PrefVal *b = prefbuf(e, buf); if (b) b->ival = v; }

JF(jint, readPreferences)(A, jstring key, jobject buf, jboolean last) {
	int i = pref_index(e, key), t;
	PrefVal *b = prefbuf(e, buf);
	if (i < 0) return -1;
	if (b) *b = P.v[i];
	t = PT[i].type;
	if (last && t != 3 && t != 4) { prefshow = i + 1; render(); }
	return t;
}

JF(jboolean, writePreferences)(A, jstring key, jobject buf) {
	int i = pref_index(e, key), t;
	PrefVal *b = prefbuf(e, buf);
	if (i < 0) return JNI_FALSE;
	t = PT[i].type;
	if (t == 3 || t == 4) {
		if (!b || b->ival < 0 || b->ival > PT[i].max) return JNI_FALSE;
		P.v[i].ival = b->ival;
	} else {
		materialize();
		finish_entry(U_NONE);
		S.compound = 0;
		render();
		if (S.error || S.dim != PDIM[t]) return JNI_FALSE;
		P.v[i].val = S.x;
		P.v[i].unit = S.unit;
		if (b) *b = P.v[i];
		/* the edited value is stored: the calculator comes back as it was */
		if (editing) { S = aside; editing = 0; }
	}
	S.stored = 1;
	render();
	return JNI_TRUE;
}

JF(jint, createContext)(A) {
	for (int h = 0; h < NCTX; h++)
		if (!C[h].used) { C[h].used = 1; C[h].s = S; C[h].p = P; return cur = h; }
	return -1;
}
JF(void, destroyContext)(A, jint h) { if (valid(h)) C[h].used = 0; }
JF(void, saveContext)(A, jint h) {
	if (!valid(h)) return;
	if (!valid(cur) || cur == h) C[h].s = S;
	C[h].p = P;
}
JF(void, restoreContext)(A, jint h) { if (valid(h)) { S = C[h].s; P = C[h].p; prefshow = 0; editing = 0; cur = h; render(); } }
JF(jint, updateContextWithData)(A, jint h, jobjectArray data) { return valid(h) ? take(e, h, data) : 0; }
JF(jobjectArray, exportContext)(A, jint h) {
	jclass bc = (*e)->FindClass(e, "[B");
	jobjectArray a;
	if (!valid(h) || !bc || !(a = (*e)->NewObjectArray(e, 2, bc, NULL))) return NULL;
	for (int i = 0; i < 2; i++) {
		jsize len = i ? sizeof(Prefs) : sizeof(State);
		jbyteArray b = (*e)->NewByteArray(e, len);
		if (!b) return NULL;
		(*e)->SetByteArrayRegion(e, b, 0, len, i ? (const jbyte *)&C[h].p : (const jbyte *)&C[h].s);
		(*e)->SetObjectArrayElement(e, a, i, b);
		(*e)->DeleteLocalRef(e, b);
	}
	return a;
}
JF(void, writePreferencesContext)(A, jint h, jstring key, jobject buf) {
	int i = pref_index(e, key);
	if (valid(h) && i >= 0) C[h].p.v[i] = P.v[i];
}
