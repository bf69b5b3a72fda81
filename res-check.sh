#!/usr/bin/env bash
# Lists every resource the app's code names (R.<type>.<name>, and the Home tiles' drawables that
# MenuHomePageAdapter looks up by name with getIdentifier) that the generated R lacks; prints nothing
# when all exist. Run after a build (mvn -B test), from the project root.
cd "$(dirname "$0")"
R=target/generated-sources/r/com/mimedor/santosa/mobile/sanpasien/R.java
src=src/main/java/com/mimedor/santosa/mobile/sanpasien
declared=$(awk '/public static final class/ {t=$5} /public static final int/ {sub(/=.*/, "", $5); print t "." $5}' "$R" | sort -u)
{
  grep -rhoE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.[A-Za-z0-9_]+' "$src" | sed -E 's/^.*R\.//'
  grep -hoE 'new itemMenuHomePage\([^,]+, *"[A-Za-z0-9_]+"' "$src/NavHomeFragment.java" | sed -E 's/.*"(.*)"/drawable.\1/'
} | sort -u | comm -23 - <(echo "$declared")
