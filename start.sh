#!/usr/bin/env bash
# Starts Visual GPS in a MicroEmulator window. In the background it starts BlueCove's emulated
# Bluetooth radio (EmuServer) and the GPS receiver stand-in (stubs/receiver/GpsReceiverStub.java, a
# stand-in for the Bluetooth GPS receiver device, not part of the program); both are ended when
# the window closes.
# Usage: bash start.sh [NMEA file for the stand-in; default src/main/resources/GPSData.txt]
set -e
[ $# -gt 0 ] && set -- "$(realpath "$1")" "${@:2}"
cd "$(dirname "$0")"

# build if needed
if [ ! -f target/classpath.txt ] || [ -n "$(find src stubs pom.xml -newer target/classpath.txt | head -1)" ]; then
  mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
  touch target/classpath.txt
fi
CP=$(cat target/classpath.txt)
BLUECOVE=$(tr ':' '\n' < target/classpath.txt | grep -E '/bluecove(-emu)?-[0-9.]+\.jar$' | paste -sd:)
RADIO="-Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistryHost=localhost"

PIDS=""  # newest first: the stand-in leaves the radio before the radio ends
stop() {
  for p in $PIDS; do kill "$p" 2>/dev/null || true; sleep 1; done
  for p in $PIDS; do kill -0 "$p" 2>/dev/null && kill -9 "$p" 2>/dev/null; done
  return 0
}
trap stop EXIT

java -cp "$BLUECOVE" com.intel.bluetooth.emu.EmuServer &
PIDS="$!"
for i in $(seq 100); do
  (exec 3<>/dev/tcp/localhost/8090) 2>/dev/null && break
  [ "$i" = 100 ] && { echo "BlueCove emulator server did not answer on port 8090" >&2; exit 1; }
  sleep 0.2
done

java $RADIO -cp "target/test-classes:$CP" receiver.GpsReceiverStub "$@" &
PIDS="$! $PIDS"

java $RADIO -cp "target/classes:$CP" org.microemu.app.Main --appclassloader system \
  --device org/microemu/device/large/device.xml com.jalrerio.visualgps.Program
